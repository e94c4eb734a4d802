/*
 * Turns raw bytes from a device connection into parsed device status. getHexDataList joins each
 * incoming chunk onto bytes left over from the previous call and scans for frames that start with
 * 0xAA. It checks a CRC8 over the 4-byte header and a CRC16 over header plus payload, then hands
 * each complete, valid frame to switchCommandSrc. switchCommandSrc reads the command id and data
 * type from the 16-byte header, undoes the XOR when the encryption bits say so, and picks a
 * payload parser by command, data type and the parse type derived from the stored product type.
 * Most parsers decode fixed little-endian offsets into beans held by CurrentDeviceStatusHelper;
 * some then post a TcpEvent or call a TCP callback. Leftover bytes and the last dispatched frame
 * live in static fields, so every instance shares one stream state and chunks must be fed in the
 * order received.
 */
package com.galrador.mainappchs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.bean.Bms_mInfoBean;
import com.galrador.mainappchs.bean.Bms_sInfoBean;
import com.galrador.mainappchs.bean.DeviceParamsBean;
import com.galrador.mainappchs.bean.InvInfoBean;
import com.galrador.mainappchs.bean.MpptInfoBean;
import com.galrador.mainappchs.bean.PdInfoBean;
import com.galrador.mainappchs.bean.TcpEvent;
import com.galrador.mainappchs.bean.bluetooth.Mx200DataBean;
import com.galrador.mainappchs.bean.deviceevent.DeviceMessageBean;
import com.galrador.mainappchs.bean.feedback.DeviceParamsDataBean;
import com.galrador.mainappchs.callback.RootEcoStringCallback;
import com.galrador.mainappchs.callback.TcpDataCallBack;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfig;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.manager.TcpManager;
import com.galrador.mainappchs.throwble.EcoException;
import com.galrador.mainappchs.throwble.EcoExceptionMessage;
import com.facebook.FacebookSdk;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ParseCommandUtils {
    private static final String TAG = ParseCommandUtils.class.getCanonicalName();
    private Context mContext;

    /**
     * Tail of the previous chunk that began at a 0xAA but did not yet hold a complete frame.
     * getHexDataList puts it in front of the next chunk and then clears it, so it is null whenever
     * nothing is pending. Being static, it is shared by every instance of this class.
     */
    private static byte[] saveByte;
    /**
     * Lazily built shared instance. It is volatile so that the double-checked lock in getInstance
     * hands other threads a fully constructed object.
     */
    private static volatile ParseCommandUtils mInstance;

    /**
     * Message records from the most recent system-log frame. bytetoList replaces the whole list on
     * each such frame rather than appending to it.
     */
    private ArrayList<DeviceMessageBean> messageBeanList;


    /**
     * Hex string of the last frame that passed both checks and was dispatched. getHexDataList
     * drops an incoming chunk whole when its hex equals this string.
     */
    private static String oldCommand;

    /**
     * The constructor is public, so callers can create instances besides the shared one. All of
     * them still read and write the same static saveByte and oldCommand.
     */
    public ParseCommandUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument. The second null check inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static ParseCommandUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ParseCommandUtils.class) {
                if (mInstance == null) {
                    mInstance = new ParseCommandUtils(context);
                }
            }

        }
        return mInstance;
    }

    /**
     * 从字节流中拆出校验通过的完整帧并分发解析
     */
    public List<String> getHexDataList(byte[] realBytes) {
        // Takes one chunk as received and delivers its results only as side effects: frames
        // dispatched to switchCommandSrc and updates to saveByte and oldCommand. Frame layout
        // assumed by the checks: byte 0 is 0xAA and bytes 2 and 3 hold the little-endian payload
        // length. Byte 4 is the CRC8 of bytes 0 to 3, and the header is 16 bytes long. The payload
        // follows, then 2 CRC16 bytes computed over header and payload.
        int msgLenght;
        byte[] header;
        byte[] crc8;
        byte[] vest;
        byte[] copyOfData;
        List<String> dataList = null;
        /**
         * 上次指令和当次指令一样  跳过这次
         * */
        if (!TextUtils.isEmpty(oldCommand) && oldCommand.equals(ComandUtils.bytesToHexString(realBytes))) {
            // Reached when the whole raw chunk, before any joining, matches the last dispatched
            // frame byte for byte. The chunk is then discarded and saveByte is left as it was.
            LogUtils.d(TAG, "getHexDataList", "SO库bug");
            return null;
        }
        /**
         * 拼接上次最后残留的byte
         * */
        if (saveByte != null) {
            // Leftover bytes go first so that a frame split across two chunks is rebuilt in order.
            // Clearing saveByte here means the scan below decides afresh what to keep.
            realBytes = ComandUtils.addBytes(saveByte, realBytes);
            saveByte = null;
        }
        // The index advances one byte at a time even after a frame is dispatched, so any 0xAA
        // inside a payload is also tried as a frame start. Such a candidate is only dispatched if
        // its own CRC8 and CRC16 both match.
        for (int index = 0; index < realBytes.length; index++) {
            /**
             * 识别标识0xAA
             * */
            if (realBytes[index] == (byte) 0xAA) {
                // Fewer than 7 bytes remain from this 0xAA, so the header cannot be checked yet:
                // the tail is kept for the next call and scanning stops. With a 10-byte buffer and
                // 0xAA at index 4, 4 + 6 = 10 reaches the length, so bytes 4 to 9 are saved. A
                // tail already saved earlier in this same call is not overwritten here.
                if (index + 6 >= realBytes.length) {
                    if (saveByte == null) {
                        saveByte = Arrays.copyOfRange(realBytes, index, realBytes.length);
                    }
                    break;
                }
                // The payload length is read little-endian from bytes index+2 and index+3. For
                // example, bytes 0x20 0x00 give 32.
                if (index + 4 < realBytes.length) {
                    /**
                     * 获取数据长度
                     * */
                    msgLenght = bytesToInt(Arrays.copyOfRange(realBytes, index + 2, index + 4));
                    if (index + 6 < realBytes.length) {
                        // Header check: the CRC8 of bytes index to index+3 must equal the byte at
                        // index+4. On a mismatch this 0xAA is treated as noise and the scan moves
                        // on by one byte.
                        header = Arrays.copyOfRange(realBytes, index, index + 4);
                        crc8 = Arrays.copyOfRange(realBytes, index + 4, index + 5);
                        /**
                         * crc8校验通过
                         * */
                        if (CrcUtils.calcCrc8(header) == crc8[0]) {

                            // A full frame needs 16 header bytes, msgLenght payload bytes and 2
                            // CRC16 bytes. For a length of 32 that is 50 bytes starting at index,
                            // so a 0xAA at index 10 needs a buffer of at least 60 bytes.
                            if (index + 16 + msgLenght + 2 <= realBytes.length) {
                                // The CRC16 covers header and payload (16 + msgLenght bytes). It
                                // is compared as hex text against the two trailing bytes in the
                                // order they appear in the frame, so getCrc16 must return its
                                // bytes in that same order.
                                vest = Arrays.copyOfRange(realBytes, index, index + 16 + msgLenght);
                                crc8 = Arrays.copyOfRange(realBytes, index + 16 + msgLenght, index + 16 + msgLenght + 2);
                                /**
                                 * crc16校验通过
                                 * */
                                if (ComandUtils.bytesToHexString(ComandUtils.getCrc16(vest)).equals(ComandUtils.bytesToHexString(crc8))) {
                                    /**
                                     * 重点解析
                                     * */
                                    copyOfData = Arrays.copyOfRange(realBytes, index, index + 16 + msgLenght + 2);
                                    // Recorded before dispatch, so a frame whose parsing throws
                                    // still counts as already seen for the duplicate check.
                                    oldCommand = ComandUtils.bytesToHexString(copyOfData);
                                    try {
                                        // Arrays.copyOfRange throws these when a slice starts past
                                        // the payload end or ends before it starts, and direct
                                        // indexing throws the out-of-bounds one. A payload shorter
                                        // than its parser expects is therefore logged and skipped
                                        // without stopping the scan. Other exception types
                                        // propagate to the caller.
                                        switchCommandSrc(copyOfData);
                                    } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
                                        LogUtils.e(TAG, "switchCommandSrc", oldCommand, e);
                                    }
                                }
                                // Whether or not the CRC16 matched, a complete candidate never
                                // reaches the saveByte assignment below; the loop just moves on to
                                // the next byte.
                                continue;
                            }
                            // The header is valid but the frame is still incomplete, so everything
                            // from this 0xAA onward is kept for the next call. The loop does not
                            // break here, so a later 0xAA whose header also checks out can replace
                            // this tail with a shorter one.
                            saveByte = Arrays.copyOfRange(realBytes, index, realBytes.length);
                        }

                    }

                }

            }
        }


        return dataList;
    }

    /**
     * Works on one validated frame. Bits 5 and 6 of byte 5 carry the encryption flag and bytes 6
     * onward the XOR key. Byte 12 holds the data type (the module address for real-time data),
     * byte 15 the command id, and bytes 16 to 16 + msgLenght the payload. Payload parsers receive
     * a copy of the payload only, so their offsets start at 0 after the header.
     */
    private void switchCommandSrc(byte[] copyOfData) {
        byte dataTypeByte = 0;
        byte cmdIdByte = 0;
        byte msgLenghtBytes[] = new byte[2];
        byte msgLenghtBytesTemp[] = new byte[2];
        int msgLenght;
        msgLenghtBytes = Arrays.copyOfRange(copyOfData, 2, 4);
        msgLenghtBytesTemp = Arrays.copyOfRange(copyOfData, 6, 10);

        dataTypeByte = copyOfData[12];
        cmdIdByte = copyOfData[15];
        msgLenght = bytesToInt(msgLenghtBytes);
        // bytesToInt reads only bytes 6 and 7 of the four copied, giving a value from 0 to 65535
        // that is used as the XOR key.
        int randomKeyDecycode = bytesToInt(msgLenghtBytesTemp);

        // The CRC16 check in getHexDataList already proved that the frame holds 16 + msgLenght
        // bytes, so this slice is never zero-padded.
        byte[] copyOfDataSrc = Arrays.copyOfRange(copyOfData, 16, msgLenght + 16);

        //判断是否加密 0 未加密   1 加密
        int isEncry = copyOfData[5] >> 5 & 0x03;
        // Shifting the signed byte right by 5 and masking with 0x03 isolates bits 5 and 6, so sign
        // extension does not matter: 0x20 gives 1, 0x60 gives 3 and 0xA0 gives 1. Only the value 1
        // triggers decryption; 2 and 3 leave the payload as received.
        if (isEncry == 1) {
            byte decycodeResult[] = new byte[msgLenght];
            //解密
            for (int i = 0; i < copyOfDataSrc.length; i++) {
                // XOR with the int key followed by a cast back to byte keeps only the key's low 8
                // bits, so only byte 6 of the frame affects the result. With key bytes 0x5A 0x01
                // (346), payload byte 0x10 becomes 0x10 ^ 0x15A = 0x14A, stored as 0x4A, which is
                // the same as 0x10 ^ 0x5A.
                decycodeResult[i] = (byte) (copyOfDataSrc[i] ^ randomKeyDecycode);
            }
            copyOfDataSrc = decycodeResult;
        }
        // The product type read here is the one stored by parseDevice_Info. Real-time frames
        // decoded before a device-info frame (command 0x41, data type 2) arrives use whatever
        // product type the helper already holds.
        int currentProductType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType();
        int parseType = DeviceInfoUtils.switchParseType(currentProductType);
        // The command id picks the kind of payload, and within each command the data type byte
        // narrows it further. Any command or data type without a case falls through, and the frame
        // is dropped without a log.
        switch (cmdIdByte) {
            case 1: //设备参数
                // For device parameters the data type is passed on unchanged as the module number,
                // which ModuleUtils turns into a module name. Only the values 2 to 6 are accepted.
                switch (dataTypeByte) {
                    case 2:
                        parseDeviceParams(copyOfDataSrc, 2);
                        break;
                    case 3:
                        parseDeviceParams(copyOfDataSrc, 3);
                        break;
                    case 4:
                        parseDeviceParams(copyOfDataSrc, 4);
                        break;
                    case 5:
                        parseDeviceParams(copyOfDataSrc, 5);
                        break;
                    case 6:
                        parseDeviceParams(copyOfDataSrc, 6);
                        break;
                }
                break;
            case 2: //实时数据
                switch (dataTypeByte) {
                    case DeviceConstants.ADDR_PD: //PD
                        if (parseType == DeviceConstants.PARSETYPE_RIVER) {//新协议
                            parseNewPdInfo(copyOfDataSrc);
                        } else if (parseType == DeviceConstants.PARSETYPE_DELTA) {//mr310协议
                            parsePdInfoByMr310(copyOfDataSrc);
                        } else if (parseType == DeviceConstants.PARSETYPE_RIVERMINI) {
                            parseRiverMini_PdInfo(copyOfDataSrc);
                        }
                        break;
                    case DeviceConstants.ADDR_BMS_M: //BMS主机
                        if (parseType == DeviceConstants.PARSETYPE_RIVER) {//新协议
                            parseNewBms_mInfo(copyOfDataSrc);
                        } else if (parseType == DeviceConstants.PARSETYPE_DELTA) {//mr310协议
                            parseBms_mInfoByMr310(copyOfDataSrc);
                        } else if (parseType == DeviceConstants.PARSETYPE_RIVERMINI) {
                            // In the RIVERMINI protocol the BMS-main address is decoded by the
                            // same parser as the inverter address. Its payload is therefore
                            // written into the inverter bean, not into the BMS-main bean.
                            parseRiverMini_InvInfo(copyOfDataSrc);
                        }
                        break;
                    case DeviceConstants.ADDR_INV: //INV
                        if (parseType == DeviceConstants.PARSETYPE_RIVER) {//新协议
                            parseNewInv_Info(copyOfDataSrc);
                        } else if (parseType == DeviceConstants.PARSETYPE_DELTA) {//mr310协议
                            paresMR310Inv_Info(copyOfDataSrc);
                        } else if (parseType == DeviceConstants.PARSETYPE_RIVERMINI) {
                            parseRiverMini_InvInfo(copyOfDataSrc);
                        }
                        break;
                    case DeviceConstants.ADDR_MPPT: //MPPT
                        // Only the DELTA parse type has an MPPT parser; MPPT frames under any
                        // other parse type are ignored.
                        if (parseType == DeviceConstants.PARSETYPE_DELTA) {//mr310协议
                            parseMpptInfoByMr310(copyOfDataSrc);
                        }
                        break;
                    case DeviceConstants.ADDR_BMS_S: //BMS从机
                        // The BMS-slave payload is decoded with one layout whatever the parse
                        // type.
                        parseNewBms_sInfo(copyOfDataSrc);
                        LogUtils.d(TAG, "解析ADDR_BMS_S");
                        break;
                }
                break;
            case 3:
                switch (dataTypeByte) {
                    case 64: //心跳
                        parseMx200HeartBeat(copyOfDataSrc);
                        break;
                    default:
                        break;
                }
                break;
            case 0x24: //系统日志
                parseDeviceSystemLogs(copyOfDataSrc);
                break;
            case 0x27: {
                // This command's payload is not read. When a device config exists, the call is
                // passed on to its getLcdTime; when none exists, the method returns.
                DeviceConfig deviceConfig = DeviceConfigFactory.getInstance(FacebookSdk.getApplicationContext()).getmDeviceConfig();
                if (deviceConfig == null) {
                    return;
                }
                deviceConfig.getLcdTime();
                break;
            }
            case 0x28: //LCD
                parseDevice_Lcdtime(copyOfDataSrc);
                break;
            case 0x41:
                switch (dataTypeByte) {
                    case 2: //设备信息
                        parseDevice_Info(copyOfDataSrc);
                        break;
                }
                break;
            case 0x44: //DC MPPT 工作模式
                parseDevice_DC_MPTT_WORKMODE(copyOfDataSrc);
                break;
            default:
                break;
        }
    }

    /**
     * 2个字节高低字节反转再转INT
     */
    public static int bytesToInt(byte[] byteArr) {
        //小端
        int result = byteArr[0] & 0xFF;
        // Decodes a little-endian 16-bit value from indices 0 and 1 only; any further bytes of a
        // longer array are ignored. {0x34, 0x12} gives 0x1234 = 4660. The result always lies from
        // 0 to 65535 because each byte is masked to unsigned first. A one-byte array throws
        // ArrayIndexOutOfBoundsException.
        result |= ((byteArr[1] & 0xFF) << 8);

        return result;
    }

    /**
     * 解析 工作模式
     */
    private void parseDevice_DC_MPTT_WORKMODE(byte[] data) {
        // Skips byte 0. The work mode is the little-endian value of bytes 1 and 2 and is stored in
        // the status helper.
        byte ver = data[0];
        byte[] bytes = Arrays.copyOfRange(data, 1, 3);
        int result = bytesToInt(bytes);
        CurrentDeviceStatusHelper.getInstance(FacebookSdk.getApplicationContext()).setDcMpttWorkMode(result);
    }

    /**
     * The first two payload bytes hold the entry count. The rest holds the packed entries, which
     * are handed to bytetoParamsList together with the module number.
     */
    private void parseDeviceParams(byte[] data, int modelNum) {
        byte[] itemCountBytes = Arrays.copyOfRange(data, 0, 2);
        int itemCountNum = bytesToInt(itemCountBytes);
        byte[] realData = Arrays.copyOfRange(data, 2, data.length);
        bytetoParamsList(realData, itemCountNum, modelNum);
    }

    /**
     * Cuts count variable-length entries out of data, then merges them into the helper's
     * per-module list. The stored bean for the same module has its items and count replaced, and a
     * module not yet stored is appended. Any exception during slicing or merging is logged, and
     * the set call at the end is then skipped.
     */
    private void bytetoParamsList(byte[] data, int count, int moduleNum) {
        try {

            List<DeviceParamsBean> deviceParamsDataBeanList = new ArrayList<>();
            int start = 0;
            int end = 6;
            for (int i = 0; i < count; i++) {
                // Each entry is 6 fixed bytes (name length, type, 4-byte value) followed by a name
                // of data[start] bytes. With two entries whose names are 3 and 5 bytes long, the
                // first spans bytes 0 to 9 and the second bytes 9 to 20.
                end = end + data[start];

                // data[start] is a signed byte, so a name length of 0x80 or more lowers end. Once
                // end drops below start, copyOfRange throws IllegalArgumentException and the whole
                // update is abandoned. A count larger than the packed entries makes data[start]
                // run past the array and throw.
                byte[] copyByte = Arrays.copyOfRange(data, start, end);
                deviceParamsDataBeanList.add(bytetoParamsBean(copyByte));
                start = end;
                end = end + 6;
            }

            DeviceParamsDataBean deviceParamsDataBean = new DeviceParamsDataBean();
            // With no entries, the new bean gets no module, count or items set here.
            if (deviceParamsDataBeanList.size() != 0) {
                deviceParamsDataBean.setCount(deviceParamsDataBeanList.size());
                deviceParamsDataBean.setModule(ModuleUtils.getModuleName(moduleNum));
                deviceParamsDataBean.setItems(deviceParamsDataBeanList);
            }

            List<String> moduleList = new ArrayList<>();
            // moduleList collects the module name of every stored bean, so the step after the loop
            // can tell whether this module is already present.
            List<DeviceParamsDataBean> deviceParamsDataBeanList1 = CurrentDeviceStatusHelper.getInstance(FacebookSdk.getApplicationContext()).getDeviceParamsDataBeanList();
            if (deviceParamsDataBeanList1 != null) {
                for (int i = 0; i < deviceParamsDataBeanList1.size(); i++) {
                    moduleList.add(deviceParamsDataBeanList1.get(i).getModule());
                    // Matching is done by module name string. When the new frame has no entries, a
                    // count of 0 is written and the stored items are replaced with the empty list.
                    if (deviceParamsDataBeanList1.get(i).getModule().equals(ModuleUtils.getModuleName(moduleNum))) {
                        deviceParamsDataBeanList1.get(i).setItems(deviceParamsDataBeanList);
                        if (deviceParamsDataBeanList.size() != 0) {
                            deviceParamsDataBeanList1.get(i).setCount(deviceParamsDataBeanList.size());
                        } else {
                            deviceParamsDataBeanList1.get(i).setCount(0);
                        }


                    }

                }
            } else {
                // With no stored list yet, the new bean becomes the only element, even when it has
                // no entries.
                deviceParamsDataBeanList1 = new ArrayList<>();
                deviceParamsDataBeanList1.add(deviceParamsDataBean);

            }
            // A stored list that exists but is empty leaves moduleList empty. Nothing is appended,
            // so the list is still empty after this call.
            if (moduleList.size() != 0) {

                if (moduleList.contains(ModuleUtils.getModuleName(moduleNum))) {

                } else {
                    deviceParamsDataBeanList1.add(deviceParamsDataBean);
                }
            }


            // The merged list is written back, which also installs the newly built list when none
            // was stored before.
            CurrentDeviceStatusHelper.getInstance(FacebookSdk.getApplicationContext()).setDeviceParamsDataBeanList(deviceParamsDataBeanList1);
        } catch (Exception e) {
            LogUtils.e(TAG, "bytetoParamsList", e);
        }


    }

    /**
     * Reads one entry cut out by bytetoParamsList: byte 1 is the type code, bytes 2 to 5 the raw
     * value and bytes 6 onward the name. Byte 0 has already been used to size the entry.
     */
    private DeviceParamsBean bytetoParamsBean(byte[] data) {
        DeviceParamsBean devicemessageBean = new DeviceParamsBean();
        byte length = data[0];
        byte type = data[1];
        byte[] valueCopyByte = Arrays.copyOfRange(data, 2, 6);
        // The byte type is widened to int with its sign, so codes 0x80 and above never match a
        // case and both helpers return the UNkNOW marker for them.
        Object value = switchTypetoValue(valueCopyByte, type);
        String typeString = switchTypetoString(type);
        byte[] nameLengthCopyByte = Arrays.copyOfRange(data, 6, data.length);
        String name = null;
        try {
            // The name bytes are decoded as UTF-8 and then passed through filtration, so
            // punctuation in a device-supplied name is removed before it is stored.
            name = new String(nameLengthCopyByte, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        name = filtration(name);
        devicemessageBean.setName(name);
        devicemessageBean.setName(name);
        devicemessageBean.setType(typeString);
        devicemessageBean.setValue(value);
        return devicemessageBean;
    }

    /**
     * Maps a type code to a boxed value decoded from the 4 value bytes with ByteArraryUtils. Code
     * 7 and any unlisted code yield the string UNkNOW, so callers must not assume the value is
     * numeric.
     */
    private Object switchTypetoValue(byte[] copyOfByte, int type) {
        switch (type) {
            case 1://uint8
                return ByteArraryUtils.bytes2Uint8(copyOfByte);
            case 2://int8
                // The signed byte is widened to int, so 0xFF gives -1.
                return (int) copyOfByte[0];
            case 3://uint16
                return ByteArraryUtils.bytes2Uint16(copyOfByte);
            case 4://int16
                return ByteArraryUtils.getShort(copyOfByte, 0);
            case 5://uint32
                return ByteArraryUtils.bytes2Uint32(copyOfByte);
            case 6://int32
                return ByteArraryUtils.bytesToInt(copyOfByte, 0);
            case 8://float
                return ByteArraryUtils.getFloat(copyOfByte);
            default:
                return "UNkNOW";
        }
    }

    /**
     * Returns the label for the same type codes that switchTypetoValue handles, keeping the stored
     * type text in step with the decoded value.
     */
    private String switchTypetoString(int type) {
        switch (type) {
            case 1://uint8
                return "uint8";
            case 2://int8
                return "int8";
            case 3://uint16
                return "uint16";
            case 4://int16
                return "int16";
            case 5://uint32
                return "uint32";
            case 6://int32
                return "int32";
            case 8://float
                return "float";
            default:
                return "UNkNOW";
        }
    }

    /**
     * 解析 系统日志
     */
    private void parseDeviceSystemLogs(byte[] data) {
        // The first two bytes form a record count, but bytetoList sizes its loop from the payload
        // length, not from this count.
        byte[] itemCountBytes = Arrays.copyOfRange(data, 0, 2);
        int itemCountNum = bytesToInt(itemCountBytes);

        byte[] realData = Arrays.copyOfRange(data, 2, data.length);

        bytetoList(realData, itemCountNum);
    }

    /**
     * Splits the log payload into 10-byte records. The resulting list goes to the TCP data
     * callback when one is registered and the list is not empty. An empty payload gives no records
     * and no callback.
     */
    private void bytetoList(byte[] data, int count) {
        messageBeanList = new ArrayList<>();
        int end;
        for (int start = 0; start < data.length; start = end) {
            // Each copy ends at start + 11 exclusive, one byte more than the record, and
            // parseDatatoMessageBean reads only the first ten. A 25-byte payload gives records at
            // 0, 10 and 20; copyOfRange zero-pads the third from index 25 on.
            end = start + 10;
            byte[] copyByte = Arrays.copyOfRange(data, start, end + 1);
            messageBeanList.add(parseDatatoMessageBean(copyByte));
        }

        // The callback is fetched on each call, so records parsed while no callback is registered
        // are dropped rather than queued.
        TcpDataCallBack tcpDataCallBack = TcpManager.getInstance(BaseApplication.getInstance()).getTcpDataCallBack();
        if (tcpDataCallBack != null) {
            if (messageBeanList != null) {
                if (messageBeanList.size() != 0) {
                    tcpDataCallBack.onGetMessageBean(messageBeanList);
                }
            }

        }


    }

    /**
     * Record layout: bytes 0 to 3 hold a little-endian timestamp in seconds, bytes 4 and 5 the
     * message id and bytes 6 to 9 the error code.
     */
    private DeviceMessageBean parseDatatoMessageBean(byte[] data) {
        DeviceMessageBean devicemessageBean = new DeviceMessageBean();
        byte[] timeCopyByte = Arrays.copyOfRange(data, 0, 4);
        // Built by adding shifted unsigned bytes. For example, bytes 0x00 0x00 0x00 0x60 give
        // 0x60000000 = 1610612736.
        int   incodedTime = ( data[0] & 0xFF)
                + ((data[1] & 0xFF)<<8)
                + ((data[2] & 0xFF)<<16)
                + ((data[3] & 0xFF)<<24);

        devicemessageBean.setCreatedAtInt(incodedTime);
        // Masking with 0xFFFFFFFFL reads the int as unsigned before scaling to milliseconds, so
        // timestamps at or above 2^31 seconds still give a positive date. The raw int kept by
        // setCreatedAtInt can still be negative.
        devicemessageBean.setCreatedAt(new Date((incodedTime & 0xFFFFFFFFL) * 1000L));
        byte[] msgIdCopyByte = Arrays.copyOfRange(data, 4, 6);
        int msgIdCopyByteNum = bytesToInt(msgIdCopyByte);
        devicemessageBean.setMsgId(msgIdCopyByteNum);


        byte[] err_codeCopyByte = Arrays.copyOfRange(data, 6, 10);
        // Four-byte little-endian error code; a top byte of 0x80 or more makes it negative.
        int err_codeCopyByteNum = bytes4ArrraystoInt(err_codeCopyByte);
        devicemessageBean.setErr_code(err_codeCopyByteNum);

        return devicemessageBean;
    }

    /**
     * 解析 lcd时间秒数
     */
    private void parseDevice_Lcdtime(byte[] data) {
        // Same layout as the work-mode payload: byte 0 is skipped, and bytes 1 and 2 give the LCD
        // time as an unsigned 16-bit value.
        byte ver = data[0];
        byte[] bytes = Arrays.copyOfRange(data, 1, 3);
        int result = bytesToInt(bytes);

        CurrentDeviceStatusHelper.getInstance(FacebookSdk.getApplicationContext()).setLcdTime(result);

    }

    /**
     * Strips every character matched by the punctuation class, covering both ASCII and full-width
     * symbols, then trims leading and trailing whitespace. Letters, digits and inner spaces pass
     * through. The pattern is compiled on each call, and a null string makes matcher throw.
     */
    public static String filtration(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}:;\\\\[\\\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？']";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Set only by the success callback of the device-name upload. While an upload has not yet
     * succeeded, each later device-info frame starts another one.
     */
    private boolean deviceInfoSet = false;

    /**
     * 保存SN信息
     */
    private void parseDevice_Info(byte[] data) {
        // In this payload byte 4 is the product type, byte 7 the model and bytes 8 to 23 the
        // serial number; these three values are what get stored. A payload shorter than 8 bytes
        // throws at the direct reads before anything is stored.
        byte[] timeCopyByte = Arrays.copyOfRange(data, 0, 4);


        byte product_type = data[4];

        byte[] model_Byte = Arrays.copyOfRange(data, 5, 7);
        bytesToInt(model_Byte);

        byte model = data[7];

        // Sixteen bytes are taken for the serial number. If the payload is shorter, copyOfRange
        // pads with zero bytes, which become NUL characters; the trim in filtration removes them
        // at the end, because they sort below space.
        byte[] snByte = Arrays.copyOfRange(data, 8, 24);
        String snStr = null;
        try {
            // Decoded with the platform default charset, unlike parameter names, which are decoded
            // as UTF-8.
            snStr = new String(snByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        snStr = filtration(snStr);
        LogUtils.d(TAG, snStr, "parseDevice_Info", "model==" + model, "product_type==" + product_type, "sn===" + snStr);
        byte[] verCopyByte = Arrays.copyOfRange(data, 24, 36);
        int ver = bytesToInt(verCopyByte);
        // switchCommandSrc reads the product type stored here on every later frame to choose the
        // parse type, so this write changes how all following real-time payloads are decoded.
        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).setCurrentSn(snStr);
        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).setCurrentModel(model);
        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).setCurrentProductType(product_type);
        // Builds the display name from product type, model and serial number; this is the text
        // uploaded below.
        String deviceVer = DeviceInfoUtils.getDeviceName(product_type, model, snStr).toString();
        LogUtils.d(TAG, "ZHUANHUANHOU", deviceVer);
        // When the bind-device client is connected, receiving device info ends that connection and
        // nothing is uploaded. Otherwise the payload is posted to the crash reporter as a caught
        // exception and the name upload is tried.
        if (TcpManager.getInstance(BaseApplication.getInstance()).getBindDeviceClient() != null
                && TcpManager.getInstance(BaseApplication.getInstance()).getBindDeviceClient().isConnected()) {
            LogUtils.d(TAG, "解除绑定设备");
            TcpManager.getInstance(BaseApplication.getInstance()).getBindDeviceClient().disconnect();
        } else {
            // The message joins the payload hex, model, product type, serial string and raw serial
            // hex, so each report shows both the decoded and the raw serial number.
            EcoExceptionMessage value = new EcoExceptionMessage(ComandUtils.bytesToHexString(data) + "model=="
                    + model
                    + "--producttype=="
                    + product_type
                    + "----snStr=="
                    + snStr
                    + "----sndata=="
                    + ComandUtils.bytesToHexString(snByte)
            );
            CrashReport.postCatchedException(new EcoException(value.getString()));
            // Uploads stop after the first success, but the crash report above is still posted for
            // every such frame.
            if (!deviceInfoSet) {
                OkhttpManager.getInstance(BaseApplication.getInstance()).setDeviceInfoByWifi(deviceVer, new RootEcoStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The flag is written from the network callback once the upload succeeds,
                        // not when it starts.
                        deviceInfoSet = true;
                        LogUtils.d(TAG, "设备名称sn设置成功");
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
            }

        }


    }


    //心跳
    private void parseMx200HeartBeat(byte[] copyOfData) {
        // Decodes a heartbeat payload of up to 164 bytes, mostly little-endian 4-byte fields, into
        // the shared Mx200DataBean. All fields are read before the bean is fetched, so a payload
        // too short for a slice start throws before any field of the bean changes.
        LogUtils.d(TAG, "parseMx200HeartBeat", copyOfData.length);


        // The four 2-byte battery values at offsets 0 to 7 are stored together as one int array.
        byte[] batteries0Byte = Arrays.copyOfRange(copyOfData, 0, 2);
        int batteries0ByteNum = bytesToInt(batteries0Byte);
        byte[] batteries1Byte = Arrays.copyOfRange(copyOfData, 2, 4);
        int batteries1ByteNum = bytesToInt(batteries1Byte);
        byte[] batteries2Byte = Arrays.copyOfRange(copyOfData, 4, 6);
        int batteries2ByteNum = bytesToInt(batteries2Byte);
        byte[] batteries3Byte = Arrays.copyOfRange(copyOfData, 6, 8);
        int batteries3ByteNum = bytesToInt(batteries3Byte);
        int[] batteries = {batteries0ByteNum, batteries1ByteNum, batteries2ByteNum, batteries3ByteNum};


        // From offset 8 onward every field is 4 bytes, decoded as signed little-endian through
        // bytes4ArrraystoInt.
        byte[] socCopyByte = Arrays.copyOfRange(copyOfData, 8, 12);
        int socNum = bytes4ArrraystoInt(socCopyByte);

        byte[] temp_cellCopyByte = Arrays.copyOfRange(copyOfData, 12, 16);
        int temp_cellNum = bytes4ArrraystoInt(temp_cellCopyByte);

        byte[] temp_mosCopyByte = Arrays.copyOfRange(copyOfData, 16, 20);
        int temp_mosNum = bytes4ArrraystoInt(temp_mosCopyByte);

        byte[] sys_stat_regCopyByte = Arrays.copyOfRange(copyOfData, 20, 24);
        int sys_stat_regNum = bytes4ArrraystoInt(sys_stat_regCopyByte);

        byte[] dsg_statusCopyByte = Arrays.copyOfRange(copyOfData, 24, 28);
        int dsg_statusNum = bytes4ArrraystoInt(dsg_statusCopyByte);

        //光照通道
        byte[] com0Byte = Arrays.copyOfRange(copyOfData, 28, 32);
        int com0Num = bytes4ArrraystoInt(com0Byte);
        byte[] com1Byte = Arrays.copyOfRange(copyOfData, 32, 36);
        int com1Num = bytes4ArrraystoInt(com1Byte);
        byte[] com2Byte = Arrays.copyOfRange(copyOfData, 36, 40);
        int com2Num = bytes4ArrraystoInt(com2Byte);
        byte[] com3Byte = Arrays.copyOfRange(copyOfData, 40, 44);
        int com3Num = bytes4ArrraystoInt(com3Byte);
        byte[] com4Byte = Arrays.copyOfRange(copyOfData, 44, 48);
        int com4Num = bytes4ArrraystoInt(com4Byte);
        byte[] com5Byte = Arrays.copyOfRange(copyOfData, 48, 52);
        int com5Num = bytes4ArrraystoInt(com5Byte);
        byte[] com6Byte = Arrays.copyOfRange(copyOfData, 52, 56);
        int com6Num = bytes4ArrraystoInt(com6Byte);
        byte[] com7Byte = Arrays.copyOfRange(copyOfData, 56, 60);
        int com7Num = bytes4ArrraystoInt(com7Byte);
        byte[] com8Byte = Arrays.copyOfRange(copyOfData, 60, 64);
        int com8Num = bytes4ArrraystoInt(com8Byte);
        byte[] com9Byte = Arrays.copyOfRange(copyOfData, 64, 68);
        int com9Num = bytes4ArrraystoInt(com9Byte);
        int[] com = {com0Num, com1Num, com2Num, com3Num, com4Num, com5Num, com6Num, com7Num, com8Num, com9Num};

        //5项平均
        byte[] avgCopyByte = Arrays.copyOfRange(copyOfData, 68, 72);
        int avgNum = bytes4ArrraystoInt(avgCopyByte);
        //MAX
        byte[] maxCopyByte = Arrays.copyOfRange(copyOfData, 72, 76);
        int maxNum = bytes4ArrraystoInt(maxCopyByte);
        //MIN
        byte[] minCopyByte = Arrays.copyOfRange(copyOfData, 76, 80);
        int minNum = bytes4ArrraystoInt(minCopyByte);

        byte[] lux_avgCopyByte = Arrays.copyOfRange(copyOfData, 80, 84);
        int lux_avgNum = bytes4ArrraystoInt(lux_avgCopyByte);

        byte[] lux_stdCopyByte = Arrays.copyOfRange(copyOfData, 84, 88);
        int lux_stdNum = bytes4ArrraystoInt(lux_stdCopyByte);

        //分区平均

        byte[] lux_avg_up_sectionCopyByte = Arrays.copyOfRange(copyOfData, 88, 92);
        int lux_avg_up_sectionNum = bytes4ArrraystoInt(lux_avg_up_sectionCopyByte);

        byte[] lux_avg_down_sectionCopyByte = Arrays.copyOfRange(copyOfData, 92, 96);
        int lux_avg_down_sectionNum = bytes4ArrraystoInt(lux_avg_down_sectionCopyByte);

        byte[] lux_avg_left_sectionCopyByte = Arrays.copyOfRange(copyOfData, 96, 100);
        int lux_avg_left_sectionNum = bytes4ArrraystoInt(lux_avg_left_sectionCopyByte);

        byte[] lux_avg_right_sectionCopyByte = Arrays.copyOfRange(copyOfData, 100, 104);
        int lux_avg_right_sectionNum = bytes4ArrraystoInt(lux_avg_right_sectionCopyByte);

        //PITCH目标速度、PITCH反馈速度、PITCH电流
        byte[] c0Byte = Arrays.copyOfRange(copyOfData, 104, 108);
        int c0Num = bytes4ArrraystoInt(c0Byte);

        byte[] c1Byte = Arrays.copyOfRange(copyOfData, 108, 112);
        int c1Num = bytes4ArrraystoInt(c1Byte);

        byte[] c2Byte = Arrays.copyOfRange(copyOfData, 112, 116);
        int c2Num = bytes4ArrraystoInt(c2Byte);

        //YAW目标速度、YAW反馈速度、YAW电流
        byte[] c3Byte = Arrays.copyOfRange(copyOfData, 116, 120);
        int c3Num = bytes4ArrraystoInt(c3Byte);

        byte[] c4Byte = Arrays.copyOfRange(copyOfData, 120, 124);
        int c4Num = bytes4ArrraystoInt(c4Byte);

        byte[] c5Byte = Arrays.copyOfRange(copyOfData, 124, 128);
        int c5Num = bytes4ArrraystoInt(c5Byte);

        byte[] errorCopyByte = Arrays.copyOfRange(copyOfData, 128, 132);
        int errorNum = bytes4ArrraystoInt(errorCopyByte);

        byte[] machine_stateCopyByte = Arrays.copyOfRange(copyOfData, 132, 136);
        int machine_stateNum = bytes4ArrraystoInt(machine_stateCopyByte);

        byte[] wind_speedsCopyByte = Arrays.copyOfRange(copyOfData, 136, 140);
        int wind_speedsNum = bytes4ArrraystoInt(wind_speedsCopyByte);

        byte[] temp_surfaceCopyByte = Arrays.copyOfRange(copyOfData, 140, 144);
        int temp_surfaceNum = bytes4ArrraystoInt(temp_surfaceCopyByte);

        LogUtils.d(TAG, "parseMx200HeartBeat", 144);
        // The solar threshold block at offsets 144 to 163 ends the layout. A payload that stops
        // inside it, say at 150 bytes, throws at the slice starting at 152. A payload of 160 to
        // 163 bytes gets its last field zero-padded instead.
        byte[] solar_wakeup_thrCopyByte = Arrays.copyOfRange(copyOfData, 144, 148);
        int solar_wakeup_thrNum = bytes4ArrraystoInt(solar_wakeup_thrCopyByte);//太阳能唤醒阈值


         byte[] solar_working_thrCopyByte = Arrays.copyOfRange(copyOfData, 148, 152);
        int solar_working_thrNum = bytes4ArrraystoInt(solar_working_thrCopyByte);//太阳能工作阈值

        byte[] solar_wake_thrCopyByte = Arrays.copyOfRange(copyOfData, 152,156);
        int solar_wake_thrNum = bytes4ArrraystoInt(solar_wake_thrCopyByte);//太阳能休眠阈值

        byte[] solar_idle_thrCopyByte = Arrays.copyOfRange(copyOfData, 156,160);
        int solar_idle_thrNum = bytes4ArrraystoInt(solar_idle_thrCopyByte);//太阳能平均值阈值（大）

        byte[] solar_avg_std_thrCopyByte = Arrays.copyOfRange(copyOfData, 160,164);
        int solar_avg_std_thrNum = bytes4ArrraystoInt(solar_avg_std_thrCopyByte);//太阳能平均值阈值（小）


        // The bean is created and registered when the helper has none; it is then updated in place
        // and set again at the end.
        Mx200DataBean bean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getMx200DataBean();
        if (bean == null) {
            bean = new Mx200DataBean();
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).setMx200DataBean(bean);
        }
        bean.setSolar_wakeup_thr(solar_wakeup_thrNum);
        bean.setSolar_working_thr(solar_working_thrNum);
        bean.setSolar_wake_thr(solar_wake_thrNum);
        bean.setSolar_idle_thr(solar_idle_thrNum);
        bean.setSolar_avg_std_thr(solar_avg_std_thrNum);
        bean.setBatteriesBytes(batteries);
        bean.setSoc(socNum);
        bean.setTemp_cell(temp_cellNum);
        bean.setTemp_mos(temp_mosNum);
        bean.setDsg_status(dsg_statusNum);

        bean.setLux_ChannelBytes(com);
        bean.setLux_avg_top5(avgNum);
        bean.setLux_max(maxNum);
        bean.setLux_min(minNum);
        bean.setLux_avg(lux_avgNum);
        bean.setLux_std(lux_stdNum);
        bean.setLux_avg_up_section(lux_avg_up_sectionNum);
        bean.setLux_avg_down_section(lux_avg_down_sectionNum);
        bean.setLux_avg_left_section(lux_avg_left_sectionNum);
        bean.setLux_avg_right_section(lux_avg_right_sectionNum);
        bean.setPitch_aim_speed(c0Num);
        bean.setPitch_fb_speed(c1Num);
        bean.setPitch_current(c2Num);
        bean.setYaw_aim_speed(c3Num);
        bean.setYaw_fb_speed(c4Num);
        bean.setYaw_current(c5Num);
        // Stored as the four raw unsigned bytes in payload order, so a byte of 0xFF becomes 255.
        bean.setErrorBytes(new int[]{errorCopyByte[0] & 0xFF, errorCopyByte[1] & 0xFF, errorCopyByte[2] & 0xFF, errorCopyByte[3] & 0xFF});
        bean.setMachine_state(machine_stateNum);
        // The limit-switch values are always reset to four zeros; nothing in this payload is read
        // for them.
        bean.setLimit_switchBytes(new int[4]);
        bean.setWind_speeds(wind_speedsNum);
        bean.setSurface_temp(temp_surfaceNum);
        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).setMx200DataBean(bean);
        LogUtils.d(TAG, 164, "parseMx200HeartBeat", solar_wakeup_thrNum, solar_working_thrNum, solar_wake_thrNum, solar_idle_thrNum, solar_avg_std_thrNum);
    }

    /**
     * Decodes the DELTA (mr310) MPPT payload. The last slice starts at 65, so a payload shorter
     * than 65 bytes throws before the bean is touched. Field widths vary: voltages and currents
     * take 4 bytes, powers and temperatures 2 bytes, and states a single byte.
     */
    private void parseMpptInfoByMr310(byte[] copyOfData) {
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytes4ArrraystoInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);


        //MPPT输入电压
        byte[] in_volCopyByte = Arrays.copyOfRange(copyOfData, 8, 12);
        int in_volNum = bytes4ArrraystoInt(in_volCopyByte);
        //MPPT输入电流
        byte[] in_ampCopyByte = Arrays.copyOfRange(copyOfData, 12, 16);
        int in_ampNum = bytes4ArrraystoInt(in_ampCopyByte);
        //MPPT输入功率
        byte[] in_watsCopyByte = Arrays.copyOfRange(copyOfData, 16, 18);
        int in_watsNum = bytesToInt(in_watsCopyByte);

        //MPPT输出电压
        byte[] out_volCopyByte = Arrays.copyOfRange(copyOfData, 18, 22);
        int out_volNum = bytes4ArrraystoInt(out_volCopyByte);
        //MPPT输出电流
        byte[] out_ampCopyByte = Arrays.copyOfRange(copyOfData, 22, 26);
        int out_ampNum = bytes4ArrraystoInt(out_ampCopyByte);
        //MPPT输出功率
        byte[] out_watsCopyByte = Arrays.copyOfRange(copyOfData, 26, 28);
        int out_watsNum = bytesToInt(out_watsCopyByte);

        //MPPT温度
        byte[] mppt_tempCopyByte = Arrays.copyOfRange(copyOfData, 28, 30);
        int mppt_tempNum = bytesToInt(mppt_tempCopyByte);

        // Single-byte fields are passed to the bean as signed bytes, so a raw value of 200 arrives
        // as -56.
        byte xt60_chg_type = copyOfData[30];

        byte chg_type_cfg = copyOfData[31];

        byte chg_type = copyOfData[32];

        byte chg_state = copyOfData[33];

        //DCDC12V电压
        byte[] dcdc_12v_volCopyByte = Arrays.copyOfRange(copyOfData, 34, 38);
        int dcdc_12v_volNum = bytes4ArrraystoInt(dcdc_12v_volCopyByte);
        //DCDC12V电流
        byte[] dcdc_12v_ampCopyByte = Arrays.copyOfRange(copyOfData, 38, 42);
        int dcdc_12v_ampNum = bytes4ArrraystoInt(dcdc_12v_ampCopyByte);
        //DCDC12V功率
        byte[] dcdc_12v_wattsCopyByte = Arrays.copyOfRange(copyOfData, 42, 44);
        int dcdc_12v_wattsNum = bytesToInt(dcdc_12v_wattsCopyByte);

        //车充输出电压
        byte[] car_out_volCopyByte = Arrays.copyOfRange(copyOfData, 44, 48);
        int car_out_volNum = bytes4ArrraystoInt(car_out_volCopyByte);
        //车充输出电流
        byte[] car_out_ampCopyByte = Arrays.copyOfRange(copyOfData, 48, 52);
        int car_out_ampNum = bytes4ArrraystoInt(car_out_ampCopyByte);
        //车充输出功率
        byte[] car_out_wattsCopyByte = Arrays.copyOfRange(copyOfData, 52, 54);
        int car_out_wattsNum = bytesToInt(car_out_wattsCopyByte);

        //车充温度
        byte[] car_tempCopyByte = Arrays.copyOfRange(copyOfData, 54, 56);
        int car_tempNum = bytesToInt(car_tempCopyByte);

        byte car_state = copyOfData[56];
        //DCDC24V温度
        byte[] dc24v_tempCopyByte = Arrays.copyOfRange(copyOfData, 57, 59);
        int dc24v_tempNum = bytesToInt(dc24v_tempCopyByte);

        //DCDC24V状态
        byte[] dc24v_stateCopyByte = Arrays.copyOfRange(copyOfData, 59, 61);
        int dc24v_stateNum =bytesToInt(dc24v_stateCopyByte);

        byte chg_pause_flag = copyOfData[61];

        byte dc_dip_switch = copyOfData[62];

        //快充功率
        byte[] cfg_fast_chg_wattsCopyByte = Arrays.copyOfRange(copyOfData, 63, 65);
        int cfg_fast_chg_wattsNum = bytesToInt(cfg_fast_chg_wattsCopyByte);

        //慢充功率
        byte[] cfg_slow_chg_wattsCopyByte = Arrays.copyOfRange(copyOfData, 65, 67);
        int cfg_slow_chg_wattsNum = bytesToInt(cfg_slow_chg_wattsCopyByte);

        // The MPPT bean inside the status info is created and attached on first use.
        MpptInfoBean mpptinfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getMpptInfoBean();

        if (mpptinfoBean == null) {
            mpptinfoBean = new MpptInfoBean();
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().setMpptInfoBean(mpptinfoBean);
        }
        mpptinfoBean.setError_code(error_codeNum);
        mpptinfoBean.setSys_ver(sys_verNum);
        mpptinfoBean.setIn_vol(in_volNum);
        mpptinfoBean.setIn_amp(in_ampNum);
        mpptinfoBean.setIn_watts(in_watsNum);
        mpptinfoBean.setOut_vol(out_volNum);
        mpptinfoBean.setOut_amp(out_ampNum);
        mpptinfoBean.setOut_watts(out_watsNum);
        mpptinfoBean.setMppt_temp(mppt_tempNum);
        mpptinfoBean.setChg_type_cfg(chg_type_cfg);
        mpptinfoBean.setChg_type(chg_type);
        mpptinfoBean.setChg_state(chg_state);
        mpptinfoBean.setCar_temp(car_tempNum);
        mpptinfoBean.setCar_state(car_state);
        mpptinfoBean.setDc24v_state(dc24v_stateNum);
        mpptinfoBean.setDc24v_temp(dc24v_tempNum);
        mpptinfoBean.setXt60_chg_type(xt60_chg_type);

        mpptinfoBean.setDcdc_12v_vol(dcdc_12v_volNum);
        mpptinfoBean.setDcdc_12v_amp(dcdc_12v_ampNum);
        mpptinfoBean.setDcdc_12v_watts(dcdc_12v_wattsNum);
        mpptinfoBean.setCar_out_vol(car_out_volNum);
        mpptinfoBean.setCar_out_amp(car_out_ampNum);
        mpptinfoBean.setCar_out_watts(car_out_wattsNum);

        mpptinfoBean.setChg_pause_flag(chg_pause_flag);
        mpptinfoBean.setDc_dip_switch(dc_dip_switch);
        mpptinfoBean.setCfg_fast_chg_watts(cfg_fast_chg_wattsNum);
        mpptinfoBean.setCfg_slow_chg_watts(cfg_slow_chg_wattsNum);
    }

    /**
     * Decodes the RIVERMINI payload that carries inverter and battery fields together. Direct
     * reads reach index 74, so a payload shorter than 75 bytes throws before the bean is updated.
     * The inverter voltages and currents sit in 4-byte slices but go through bytesToInt, which
     * reads two bytes, while the battery block uses full 4-byte decoding.
     */
    private void parseRiverMini_InvInfo(byte[] copyOfData) {
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);


        byte charger_type = copyOfData[8];

        //输入功率
        byte[] input_wattsCopyByte = Arrays.copyOfRange(copyOfData, 9, 11);
        int input_wattsNum = bytesToInt(input_wattsCopyByte);
        //输出功率
        byte[] output_wattsCopyByte = Arrays.copyOfRange(copyOfData, 11, 13);
        int output_wattsNum = bytesToInt(output_wattsCopyByte);

        byte inv_type = copyOfData[13];

        //输出电压
        byte[] inv_out_volCopyByte = Arrays.copyOfRange(copyOfData, 14, 18);
        int inv_out_volNum = bytesToInt(inv_out_volCopyByte);

        //输出电流
        byte[] inv_out_ampCopyByte = Arrays.copyOfRange(copyOfData, 18, 22);
        int inv_out_ampNum = bytesToInt(inv_out_ampCopyByte);
        //输出频率
        byte inv_out_freq = copyOfData[22];

        //输入电压
        byte[] inv_in_volCopyByte = Arrays.copyOfRange(copyOfData, 23, 27);
        int inv_in_volNum = bytesToInt(inv_in_volCopyByte);

        //输入电流
        byte[] inv_in_ampCopyByte = Arrays.copyOfRange(copyOfData, 27, 31);
        int inv_in_ampNum = bytesToInt(inv_in_ampCopyByte);
        //输入频率
        byte inv_in_freq = copyOfData[31];
        byte out_temp = copyOfData[32];

        //直流输入电压
        byte[] dc_in_volCopyByte = Arrays.copyOfRange(copyOfData, 33, 37);
        int dc_in_volNum = bytesToInt(dc_in_volCopyByte);

        //直流输入电流
        byte[] dc_in_ampCopyByte = Arrays.copyOfRange(copyOfData, 37, 41);
        int dc_in_ampNum = bytesToInt(dc_in_ampCopyByte);

        //输入温度
        byte in_temp = copyOfData[41];
        byte fan_state = copyOfData[42];


        byte inv_switch = copyOfData[43];


        byte xboost = copyOfData[44];


        byte[] inv_cfg_out_volCopyByte = Arrays.copyOfRange(copyOfData, 45, 49);
        // The sum is computed in int and only then widened to long, so a top byte of 0x80 or more
        // gives a negative value: bytes 00 00 00 80 yield -2147483648.
        long inv_cfg_out_volNum = (inv_cfg_out_volCopyByte[0] & 0xFF)
                + ((inv_cfg_out_volCopyByte[1] & 0xFF) << 8)
                + ((inv_cfg_out_volCopyByte[2] & 0xFF) << 16)
                + ((inv_cfg_out_volCopyByte[3] & 0xFF) << 24);
        byte inv_cfg_out_freq = copyOfData[49];

        byte work_mode = copyOfData[50];

        byte soc = copyOfData[51];

        //电压
        byte[] volCopyByte = Arrays.copyOfRange(copyOfData, 52, 56);
        int volNum = bytes4ArrraystoInt(volCopyByte);
        //电流
        byte[] ampCopyByte = Arrays.copyOfRange(copyOfData, 56, 60);
        int ampNum = bytes4ArrraystoInt(ampCopyByte);

        byte temp = copyOfData[60];


        byte bat_err_code = copyOfData[61];

        //剩余容量
        byte[] remain_capCopyByte = Arrays.copyOfRange(copyOfData, 62, 66);
        int remain_capNum = bytes4ArrraystoInt(remain_capCopyByte);

        //全部容量
        byte[] full_capCopyByte = Arrays.copyOfRange(copyOfData, 66, 70);
        int full_capNum = bytes4ArrraystoInt(full_capCopyByte);

        //循环次数
        byte[] cyclesCopyByte = Arrays.copyOfRange(copyOfData, 70, 74);
        int cyclesNum =bytes4ArrraystoInt(cyclesCopyByte);

        //最大充电电量
        byte max_charge_soc = copyOfData[74];


        // Battery fields in this layout are written into the inverter bean, alongside the inverter
        // fields.
        InvInfoBean invInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getInv();
        if (invInfoBean == null) {
            invInfoBean = new InvInfoBean();
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().setInv(invInfoBean);
        }

        invInfoBean.setError_code(error_codeNum);
        invInfoBean.setSys_ver(sys_verNum);
        invInfoBean.setCharger_type(charger_type);
        invInfoBean.setInput_watts(input_wattsNum);
        invInfoBean.setOutput_watts(output_wattsNum);
        invInfoBean.setInv_type(inv_type);
        invInfoBean.setInv_out_vol(inv_out_volNum);
        invInfoBean.setInv_out_amp(inv_out_ampNum);
        invInfoBean.setInv_out_freq(inv_out_freq);
        invInfoBean.setInv_in_vol(inv_in_volNum);
        invInfoBean.setInv_in_amp(inv_in_ampNum);
        invInfoBean.setInv_in_freq(inv_in_freq);
        invInfoBean.setOut_temp(out_temp);
        invInfoBean.setDc_in_vol(dc_in_volNum);
        invInfoBean.setDc_in_amp(dc_in_ampNum);
        invInfoBean.setIn_temp(in_temp);
        invInfoBean.setFan_state(fan_state);
        invInfoBean.setInv_switch(inv_switch);
        invInfoBean.setXboost(xboost);
        invInfoBean.setInv_cfg_out_vol(inv_cfg_out_volNum);
        invInfoBean.setInv_cfg_out_freq(inv_cfg_out_freq);
        invInfoBean.setWork_mode(work_mode);
        invInfoBean.setSoc(soc);
        invInfoBean.setVol(volNum);
        invInfoBean.setAmp(ampNum);
        invInfoBean.setTemp(temp);
        invInfoBean.setBat_err_code(bat_err_code);
        invInfoBean.setRemain_cap(remain_capNum);
        invInfoBean.setFull_cap(full_capNum);
        invInfoBean.setCycles(cyclesNum);
        invInfoBean.setMax_charge_soc(max_charge_soc);

    }

    /**
     * Uses the same inverter layout as parseRiverMini_InvInfo up to byte 50 but without the
     * battery block, so it needs at least 51 bytes.
     */
    private void parseNewInv_Info(byte[] copyOfData) {
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);


        byte charger_type = copyOfData[8];

        //输入功率
        byte[] input_wattsCopyByte = Arrays.copyOfRange(copyOfData, 9, 11);
        int input_wattsNum = bytesToInt(input_wattsCopyByte);
        //输出功率
        byte[] output_wattsCopyByte = Arrays.copyOfRange(copyOfData, 11, 13);
        int output_wattsNum = bytesToInt(output_wattsCopyByte);

        byte inv_type = copyOfData[13];

        //输出电压
        byte[] inv_out_volCopyByte = Arrays.copyOfRange(copyOfData, 14, 18);
        int inv_out_volNum = bytesToInt(inv_out_volCopyByte);

        //输出电流
        byte[] inv_out_ampCopyByte = Arrays.copyOfRange(copyOfData, 18, 22);
        int inv_out_ampNum = bytesToInt(inv_out_ampCopyByte);
        //输出频率
        byte inv_out_freq = copyOfData[22];

        //输入电压
        byte[] inv_in_volCopyByte = Arrays.copyOfRange(copyOfData, 23, 27);
        int inv_in_volNum = bytesToInt(inv_in_volCopyByte);

        //输入电流
        byte[] inv_in_ampCopyByte = Arrays.copyOfRange(copyOfData, 27, 31);
        int inv_in_ampNum = bytesToInt(inv_in_ampCopyByte);
        //输入频率
        byte inv_in_freq = copyOfData[31];
        byte out_temp = copyOfData[32];

        //直流输入电压
        byte[] dc_in_volCopyByte = Arrays.copyOfRange(copyOfData, 33, 37);
        int dc_in_volNum = bytesToInt(dc_in_volCopyByte);

        //直流输入电流
        byte[] dc_in_ampCopyByte = Arrays.copyOfRange(copyOfData, 37, 41);
        int dc_in_ampNum = bytesToInt(dc_in_ampCopyByte);

        //输入温度
        byte in_temp = copyOfData[41];
        byte fan_state = copyOfData[42];


        byte inv_switch = copyOfData[43];


        byte xboost = copyOfData[44];


        byte[] inv_cfg_out_volCopyByte = Arrays.copyOfRange(copyOfData, 45, 49);
        // Same int-then-long rule as in the RIVERMINI parser: the top byte decides the sign.
        long inv_cfg_out_volNum = (inv_cfg_out_volCopyByte[0] & 0xFF)
                + ((inv_cfg_out_volCopyByte[1] & 0xFF) << 8)
                + ((inv_cfg_out_volCopyByte[2] & 0xFF) << 16)
                + ((inv_cfg_out_volCopyByte[3] & 0xFF) << 24);
        byte inv_cfg_out_freq = copyOfData[49];

        byte work_mode = copyOfData[50];

        InvInfoBean invInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getInv();
        if (invInfoBean == null) {
            invInfoBean = new InvInfoBean();
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().setInv(invInfoBean);
        }

        invInfoBean.setError_code(error_codeNum);
        invInfoBean.setSys_ver(sys_verNum);
        invInfoBean.setCharger_type(charger_type);
        invInfoBean.setInput_watts(input_wattsNum);
        invInfoBean.setOutput_watts(output_wattsNum);
        invInfoBean.setInv_type(inv_type);
        invInfoBean.setInv_out_vol(inv_out_volNum);
        invInfoBean.setInv_out_amp(inv_out_ampNum);
        invInfoBean.setInv_out_freq(inv_out_freq);
        invInfoBean.setInv_in_vol(inv_in_volNum);
        invInfoBean.setInv_in_amp(inv_in_ampNum);
        invInfoBean.setInv_in_freq(inv_in_freq);
        invInfoBean.setOut_temp(out_temp);
        invInfoBean.setDc_in_vol(dc_in_volNum);
        invInfoBean.setDc_in_amp(dc_in_ampNum);
        invInfoBean.setIn_temp(in_temp);
        invInfoBean.setFan_state(fan_state);
        invInfoBean.setInv_switch(inv_switch);
        invInfoBean.setXboost(xboost);
        invInfoBean.setInv_cfg_out_vol(inv_cfg_out_volNum);
        invInfoBean.setInv_cfg_out_freq(inv_cfg_out_freq);
        invInfoBean.setWork_mode(work_mode);

    }

    /**
     * Decodes the DELTA (mr310) PD payload. Direct reads reach index 40 and the last slice starts
     * at 85, so fewer than 85 bytes throws, while 85 to 88 bytes leave the last counter
     * zero-padded. The 4-byte power and time counters here go through bytesToInt, which reads only
     * their first two bytes.
     */
    public void parsePdInfoByMr310(byte[] copyOfData) {
        byte model = copyOfData[0];
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 1, 5);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 5, 9);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);

        //wifi版本
        byte[] wifi_verCopyByte = Arrays.copyOfRange(copyOfData, 9, 13);
        int wifi_verNum = bytes4ArrraystoInt(wifi_verCopyByte);

        byte wifi_auto_rcvy = copyOfData[13];


        byte soc_sum = copyOfData[14];

        byte[] watts_out_sumCopyByte = Arrays.copyOfRange(copyOfData, 15, 17);
        int watts_out_sumNum = bytesToInt(watts_out_sumCopyByte);

        byte[] watts_in_sumCopyByte = Arrays.copyOfRange(copyOfData, 17, 19);
        int watts_in_sumNum = bytesToInt(watts_in_sumCopyByte);

        //剩余时间
        byte[] remain_timeCopyByte = Arrays.copyOfRange(copyOfData, 19, 23);
        int remain_timeNum = bytesToInt(remain_timeCopyByte);

        byte beep = copyOfData[23];

        byte dc_out_state = copyOfData[24];

        // Port power and temperature fields are single signed bytes, so a reading of 200 reaches
        // the bean as -56.
        byte usb1_watts = copyOfData[25];
        byte usb2_watts = copyOfData[26];
        byte qc_usb1_watts = copyOfData[27];
        byte qc_usb2_watts = copyOfData[28];
        byte typec1_watts = copyOfData[29];
        byte typec2_watts = copyOfData[30];
        byte typec1_temp = copyOfData[31];
        byte typec2_temp = copyOfData[32];

        //car_state
        byte car_state = copyOfData[33];
        //car功率
        byte car_watts = copyOfData[34];
        byte car_temp = copyOfData[35];

        byte[] standby_modeCopyByte = Arrays.copyOfRange(copyOfData, 36, 38);
        int standby_modeNum = bytesToInt(standby_modeCopyByte);

        byte[] lcd_off_secCopyByte = Arrays.copyOfRange(copyOfData, 38, 40);
        int lcd_off_secNum = bytesToInt(lcd_off_secCopyByte);
        byte lcd_brightness = copyOfData[40];

        byte[] chgPowerDCCopyByte = Arrays.copyOfRange(copyOfData, 41, 45);
        int chgPowerDCNum = bytesToInt(chgPowerDCCopyByte);

        byte[] chgSunPowerCopyByte = Arrays.copyOfRange(copyOfData, 45, 49);
        int chgSunPowerNum = bytesToInt(chgSunPowerCopyByte);

        byte[] chgPowerACCopyByte = Arrays.copyOfRange(copyOfData, 49, 53);
        int chgPowerACNum = bytesToInt(chgPowerACCopyByte);

        byte[] dsgPowerDCCopyByte = Arrays.copyOfRange(copyOfData, 53, 57);
        int dsgPowerDCNum = bytesToInt(dsgPowerDCCopyByte);

        byte[] dsgPowerACCopyByte = Arrays.copyOfRange(copyOfData, 57, 61);
        int dsgPowerACNum = bytesToInt(dsgPowerACCopyByte);


        byte[] usb_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 61, 65);
        int usb_used_timeNum = bytesToInt(usb_used_timeCopyByte);

        byte[] usbqc_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 65, 69);
        int usbqc_used_timeNum = bytesToInt(usbqc_used_timeCopyByte);

        byte[] typec_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 69, 73);
        int typec_used_timeNum = bytesToInt(typec_used_timeCopyByte);

        byte[] car_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 73, 77);
        int car_used_timeNum = bytesToInt(car_used_timeCopyByte);


        byte[] inv_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 77, 81);
        int inv_used_timeNum = bytesToInt(inv_used_timeCopyByte);


        byte[] dc_in_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 81, 85);
        int dc_in_used_timeNum = bytesToInt(dc_in_used_timeCopyByte);


        byte[] mppt_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 85, 89);
        int mppt_used_timeNum = bytesToInt(mppt_used_timeCopyByte);

        // Unlike parseNewPdInfo, this path creates no bean; it writes into the PD bean the helper
        // already holds.
        PdInfoBean pdInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getPd();
        pdInfoBean.setModel(model);
        pdInfoBean.setWifi_ver(wifi_verNum);
        pdInfoBean.setWifi_auto_rcvy(wifi_auto_rcvy);
        pdInfoBean.setError_code(error_codeNum);
        pdInfoBean.setSys_ver(sys_verNum);
        pdInfoBean.setSoc_sum(soc_sum);
        pdInfoBean.setWatts_out_sum(watts_out_sumNum);
        pdInfoBean.setWatts_in_sum(watts_in_sumNum);
        pdInfoBean.setRemain_time(remain_timeNum);
        pdInfoBean.setBeep(beep);
        pdInfoBean.setDc_out_state(dc_out_state);
        pdInfoBean.setUsb1_watts(usb1_watts);
        pdInfoBean.setUsb2_watts(usb2_watts);
        pdInfoBean.setQc_usb1_watts(qc_usb1_watts);
        pdInfoBean.setQc_usb2_watts(qc_usb2_watts);
        pdInfoBean.setTypec1_watts(typec1_watts);
        pdInfoBean.setTypec2_watts(typec2_watts);
        pdInfoBean.setTypec1_temp(typec1_temp);
        pdInfoBean.setTypec2_temp(typec2_temp);
        pdInfoBean.setCar_state(car_state);
        pdInfoBean.setCar_watts(car_watts);
        pdInfoBean.setCar_temp(car_temp);
        pdInfoBean.setStandby_mode(standby_modeNum);
        pdInfoBean.setLcd_off_sec(lcd_off_secNum);
        pdInfoBean.setLcd_brightness(lcd_brightness);
        pdInfoBean.setChgPowerDC(chgPowerDCNum);
        pdInfoBean.setChgSunPower(chgSunPowerNum);
        pdInfoBean.setChgPowerAC(chgPowerACNum);
        pdInfoBean.setDsgPowerDC(dsgPowerDCNum);
        pdInfoBean.setDsgPowerAC(dsgPowerACNum);
        pdInfoBean.setUsb_used_time(usb_used_timeNum);
        pdInfoBean.setUsbqc_used_time(usbqc_used_timeNum);
        pdInfoBean.setTypec_used_time(typec_used_timeNum);
        pdInfoBean.setCar_used_time(car_used_timeNum);
        pdInfoBean.setInv_used_time(inv_used_timeNum);
        pdInfoBean.setDc_in_used_time(dc_in_used_timeNum);
        pdInfoBean.setMppt_used_time(mppt_used_timeNum);
        LogUtils.d(TAG, "lcd_off_sec", lcd_off_secNum);
        // The TcpEvent with code 2 is posted only after every field is set, so subscribers read a
        // fully updated PD bean.
        EventBus.getDefault().post(new TcpEvent(2));
    }


    /**
     * Decodes the RIVERMINI PD payload, which shares the mr310 layout for its first 89 bytes but
     * decodes the power and time counters over all 4 bytes. It adds an LCD idle field, the Wi-Fi
     * signal at 95 and wireless power at 96. Index 96 is read directly, so at least 97 bytes are
     * required.
     */
    public void parseRiverMini_PdInfo(byte[] copyOfData) {
        byte model = copyOfData[0];
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 1, 5);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 5, 9);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);

        //wifi版本
        byte[] wifi_verCopyByte = Arrays.copyOfRange(copyOfData, 9, 13);
        int wifi_verNum = bytes4ArrraystoInt(wifi_verCopyByte);

        byte wifi_auto_rcvy = copyOfData[13];


        byte soc_sum = copyOfData[14];

        byte[] watts_out_sumCopyByte = Arrays.copyOfRange(copyOfData, 15, 17);
        int watts_out_sumNum =  bytesToInt(watts_out_sumCopyByte);

        byte[] watts_in_sumCopyByte = Arrays.copyOfRange(copyOfData, 17, 19);
        int watts_in_sumNum =bytesToInt(watts_in_sumCopyByte);

        //剩余时间
        byte[] remain_timeCopyByte = Arrays.copyOfRange(copyOfData, 19, 23);
        int remain_timeNum = bytesToInt(remain_timeCopyByte);

        byte beep = copyOfData[23];

        byte dc_out_state = copyOfData[24];

        byte usb1_watts = copyOfData[25];
        byte usb2_watts = copyOfData[26];
        byte qc_usb1_watts = copyOfData[27];
        byte qc_usb2_watts = copyOfData[28];
        byte typec1_watts = copyOfData[29];
        byte typec2_watts = copyOfData[30];
        byte typec1_temp = copyOfData[31];
        byte typec2_temp = copyOfData[32];

        //car_state
        byte car_state = copyOfData[33];
        //car功率
        byte car_watts = copyOfData[34];
        byte car_temp = copyOfData[35];

        byte[] standby_modeCopyByte = Arrays.copyOfRange(copyOfData, 36, 38);
        int standby_modeNum = bytesToInt(standby_modeCopyByte);

        byte[] lcd_off_secCopyByte = Arrays.copyOfRange(copyOfData, 38, 40);
        int lcd_off_secNum = bytesToInt(lcd_off_secCopyByte);
        byte lcd_brightness = copyOfData[40];

        byte[] chgPowerDCCopyByte = Arrays.copyOfRange(copyOfData, 41, 45);
        int chgPowerDCNum = bytes4ArrraystoInt(chgPowerDCCopyByte);

        byte[] chgSunPowerCopyByte = Arrays.copyOfRange(copyOfData, 45, 49);
        // bytes4ArrraystoInt returns a signed int, so the long copy is negative whenever the top
        // byte is 0x80 or more.
        long chgSunPowerNum = bytes4ArrraystoInt(chgSunPowerCopyByte);

        byte[] chgPowerACCopyByte = Arrays.copyOfRange(copyOfData, 49, 53);
        long chgPowerACNum =  bytes4ArrraystoInt(chgPowerACCopyByte);

        byte[] dsgPowerDCCopyByte = Arrays.copyOfRange(copyOfData, 53, 57);
        int dsgPowerDCNum =  bytes4ArrraystoInt(dsgPowerDCCopyByte);

        byte[] dsgPowerACCopyByte = Arrays.copyOfRange(copyOfData, 57, 61);
        long dsgPowerACNum = bytes4ArrraystoInt(dsgPowerACCopyByte);


        byte[] usb_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 61, 65);
        int usb_used_timeNum =bytes4ArrraystoInt(usb_used_timeCopyByte);

        byte[] usbqc_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 65, 69);
        long usbqc_used_timeNum =  bytes4ArrraystoInt(usbqc_used_timeCopyByte);


        byte[] typec_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 69, 73);
        int typec_used_timeNum =bytes4ArrraystoInt(typec_used_timeCopyByte);

        byte[] car_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 73, 77);
        int car_used_timeNum =  bytes4ArrraystoInt(car_used_timeCopyByte);


        byte[] inv_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 77, 81);
        int inv_used_timeNum = bytes4ArrraystoInt(inv_used_timeCopyByte);


        byte[] dc_in_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 81, 85);
        int dc_in_used_timeNum = bytes4ArrraystoInt(dc_in_used_timeCopyByte);

        byte[] mppt_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 85, 89);
        int mppt_used_timeNum =bytes4ArrraystoInt(mppt_used_timeCopyByte);

        byte[] lcd_idle_secCopyByte = Arrays.copyOfRange(copyOfData, 89, 95);
        int  lcd_idle_sec = bytesToInt(lcd_idle_secCopyByte);

        byte wifi_rssi = copyOfData[95];

        byte wireless_watts = copyOfData[96];



        PdInfoBean pdInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getPd();

        pdInfoBean.setModel(model);
        pdInfoBean.setError_code(error_codeNum);
        pdInfoBean.setSys_ver(sys_verNum);
        pdInfoBean.setWifi_ver(wifi_verNum);
        pdInfoBean.setWifi_auto_rcvy(wifi_auto_rcvy);
        pdInfoBean.setSoc_sum(soc_sum);
        pdInfoBean.setWatts_out_sum(watts_out_sumNum);
        pdInfoBean.setWatts_in_sum(watts_in_sumNum);
        pdInfoBean.setRemain_time(remain_timeNum);
        pdInfoBean.setBeep(beep);
        pdInfoBean.setDc_out_state(dc_out_state);
        pdInfoBean.setUsb1_watts(usb1_watts);
        pdInfoBean.setUsb2_watts(usb2_watts);
        pdInfoBean.setQc_usb1_watts(qc_usb1_watts);
        pdInfoBean.setQc_usb2_watts(qc_usb2_watts);
        pdInfoBean.setTypec1_watts(typec1_watts);
        pdInfoBean.setTypec2_watts(typec2_watts);
        pdInfoBean.setTypec1_temp(typec1_temp);
        pdInfoBean.setTypec2_temp(typec2_temp);
        pdInfoBean.setCar_state(car_state);
        pdInfoBean.setCar_watts(car_watts);
        pdInfoBean.setCar_temp(car_temp);
        pdInfoBean.setStandby_mode(standby_modeNum);
        pdInfoBean.setLcd_off_sec(lcd_off_secNum);
        pdInfoBean.setLcd_brightness(lcd_brightness);
        pdInfoBean.setChgPowerDC(chgPowerDCNum);
        pdInfoBean.setChgSunPower(chgSunPowerNum);
        pdInfoBean.setChgPowerAC(chgPowerACNum);
        pdInfoBean.setDsgPowerDC(dsgPowerDCNum);
        pdInfoBean.setDsgPowerAC(dsgPowerACNum);
        pdInfoBean.setUsb_used_time(usb_used_timeNum);
        pdInfoBean.setUsbqc_used_time(usbqc_used_timeNum);
        pdInfoBean.setTypec_used_time(typec_used_timeNum);
        pdInfoBean.setCar_used_time(car_used_timeNum);
        pdInfoBean.setInv_used_time(inv_used_timeNum);
        pdInfoBean.setDc_in_used_time(dc_in_used_timeNum);
        pdInfoBean.setMppt_used_time(mppt_used_timeNum);
        pdInfoBean.setWifi_rssi(wifi_rssi);
        pdInfoBean.setWireless_watts(wireless_watts);

        // Posted after the PD bean has been updated, as in the other PD parsers.
        EventBus.getDefault().post(new TcpEvent(2));
        LogUtils.d(TAG,"");
    }
    /**
     * Decodes the RIVER PD payload, which has no Wi-Fi fields and a different set of ports. The
     * last slice starts at 75, so a payload shorter than 75 bytes throws. As in the mr310 layout,
     * the 4-byte counters go through bytesToInt.
     */
    public void parseNewPdInfo(byte[] copyOfData) {
        byte model = copyOfData[0];
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 1, 5);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 5, 9);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);


        byte soc_sum = copyOfData[9];

        byte[] watts_out_sumCopyByte = Arrays.copyOfRange(copyOfData, 10, 12);
        int watts_out_sumNum = bytesToInt(watts_out_sumCopyByte);

        byte[] watts_in_sumCopyByte = Arrays.copyOfRange(copyOfData, 12, 14);
        int watts_in_sumNum = bytesToInt(watts_in_sumCopyByte);

        //剩余时间
        byte[] remain_timeCopyByte = Arrays.copyOfRange(copyOfData, 14, 18);
        int remain_timeNum = bytesToInt(remain_timeCopyByte);

        byte car_switch = copyOfData[18];

        byte led_state = copyOfData[19];

        byte beep = copyOfData[20];

        byte typec_watts = copyOfData[21];
        byte usb1_watts = copyOfData[22];
        byte usb2_watts = copyOfData[23];
        byte usb3_watts = copyOfData[24];
        byte car_watts = copyOfData[25];
        byte led_watts = copyOfData[26];
        byte typec_temp = copyOfData[27];
        byte car_temp = copyOfData[28];


        byte[] standby_modeCopyByte = Arrays.copyOfRange(copyOfData, 29, 31);
        int standby_modeNum = bytesToInt(standby_modeCopyByte);

        byte[] chgPowerDCCopyByte = Arrays.copyOfRange(copyOfData, 31, 35);
        int chgPowerDCNum = bytesToInt(chgPowerDCCopyByte);

        byte[] chgSunPowerCopyByte = Arrays.copyOfRange(copyOfData, 35, 39);
        int chgSunPowerNum = bytesToInt(chgSunPowerCopyByte);

        byte[] chgPowerACCopyByte = Arrays.copyOfRange(copyOfData, 39, 43);
        int chgPowerACNum = bytesToInt(chgPowerACCopyByte);

        byte[] dsgPowerDCCopyByte = Arrays.copyOfRange(copyOfData, 43, 47);
        int dsgPowerDCNum = bytesToInt(dsgPowerDCCopyByte);

        byte[] dsgPowerACCopyByte = Arrays.copyOfRange(copyOfData, 47, 51);
        int dsgPowerACNum = bytesToInt(dsgPowerACCopyByte);


        byte[] usb_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 51, 55);
        int usb_used_timeNum = bytesToInt(usb_used_timeCopyByte);

        byte[] usbqc_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 55, 59);
        int usbqc_used_timeNum = bytesToInt(usbqc_used_timeCopyByte);

        byte[] typec_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 59, 63);
        int typec_used_timeNum = bytesToInt(typec_used_timeCopyByte);

        byte[] car_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 63, 67);
        int car_used_timeNum = bytesToInt(car_used_timeCopyByte);


        byte[] inv_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 67, 71);
        int inv_used_timeNum = bytesToInt(inv_used_timeCopyByte);


        byte[] dc_in_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 71, 75);
        int dc_in_used_timeNum = bytesToInt(dc_in_used_timeCopyByte);


        byte[] mppt_used_timeCopyByte = Arrays.copyOfRange(copyOfData, 75, 79);
        int mppt_used_timeNum = bytesToInt(mppt_used_timeCopyByte);

        PdInfoBean pdInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getPd();

        // This is the only PD parser that creates the bean when it is missing. The new or existing
        // bean is written back to the status info after all fields are set.
        if (pdInfoBean == null) {
            pdInfoBean = new PdInfoBean();

        }
        pdInfoBean.setModel(model);
        pdInfoBean.setError_code(error_codeNum);
        pdInfoBean.setSys_ver(sys_verNum);
        pdInfoBean.setSoc_sum(soc_sum);
        pdInfoBean.setWatts_out_sum(watts_out_sumNum);
        pdInfoBean.setWatts_in_sum(watts_in_sumNum);
        pdInfoBean.setRemain_time(remain_timeNum);
        pdInfoBean.setLed_state(led_state);
        pdInfoBean.setBeep(beep);
        pdInfoBean.setTypec_watts(typec_watts);
        pdInfoBean.setUsb1_watts(usb1_watts);
        pdInfoBean.setUsb2_watts(usb2_watts);
        pdInfoBean.setUsb3_watts(usb3_watts);
        pdInfoBean.setCar_watts(car_watts);
        pdInfoBean.setLed_watts(led_watts);
        pdInfoBean.setTypec_temp(typec_temp);
        pdInfoBean.setCar_temp(car_temp);
        pdInfoBean.setStandby_mode(standby_modeNum);

        pdInfoBean.setChgPowerDC(chgPowerDCNum);
        pdInfoBean.setChgSunPower(chgSunPowerNum);
        pdInfoBean.setChgPowerAC(chgPowerACNum);
        pdInfoBean.setDsgPowerDC(dsgPowerDCNum);
        pdInfoBean.setDsgPowerAC(dsgPowerACNum);
        pdInfoBean.setUsb_used_time(usb_used_timeNum);
        pdInfoBean.setUsbqc_used_time(usbqc_used_timeNum);
        pdInfoBean.setTypec_used_time(typec_used_timeNum);
        pdInfoBean.setCar_used_time(car_used_timeNum);
        pdInfoBean.setInv_used_time(inv_used_timeNum);
        pdInfoBean.setDc_in_used_time(dc_in_used_timeNum);
        pdInfoBean.setMppt_used_time(mppt_used_timeNum);

        pdInfoBean.setCar_switch(car_switch);
        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().setPd(pdInfoBean);
        // Subscribers are notified only after the bean has been written back.
        EventBus.getDefault().post(new TcpEvent(2));

    }

    /**
     * Decodes the DELTA (mr310) BMS-main payload. The last slice starts at 72, so fewer than 72
     * bytes throws before anything is set. Most multi-byte fields are full 4-byte signed values,
     * while the cell voltages are 2-byte unsigned values.
     */
    public void parseBms_mInfoByMr310(byte[] copyOfData) {
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytes4ArrraystoInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);

        //SOC
        byte soc = copyOfData[8];

        //总电压
        byte[] volCopyByte = Arrays.copyOfRange(copyOfData, 9, 13);
        int volNum = bytes4ArrraystoInt(volCopyByte);

        //电流
        byte[] ampCopyByte = Arrays.copyOfRange(copyOfData, 13, 17);
        int ampNum = bytes4ArrraystoInt(ampCopyByte);

        //温度
        byte temp = copyOfData[17];
        //开漏BMS状态
        byte open_bms_idx = copyOfData[18];

        //设计容量
        byte[] design_capCopyByte = Arrays.copyOfRange(copyOfData, 19, 23);
        int design_capNum = bytes4ArrraystoInt(design_capCopyByte);

        //剩余容量
        byte[] remain_capCopyByte = Arrays.copyOfRange(copyOfData, 23, 27);
        int remain_capNum = bytes4ArrraystoInt(remain_capCopyByte);

        //全部容量
        byte[] full_capCopyByte = Arrays.copyOfRange(copyOfData, 27, 31);
        int full_capNum = bytes4ArrraystoInt(full_capCopyByte);

        //循环次数
        byte[] cyclesCopyByte = Arrays.copyOfRange(copyOfData, 31, 35);
        int cyclesNum = bytes4ArrraystoInt(cyclesCopyByte);

        //soh
        byte soh = copyOfData[35];

        //最大单片电压
        byte[] max_cell_volCopyByte = Arrays.copyOfRange(copyOfData, 36, 38);
        int max_cell_volNum = bytesToInt(max_cell_volCopyByte);

        //最小单片电压
        byte[] min_cell_volCopyByte = Arrays.copyOfRange(copyOfData, 38, 40);
        int min_cell_volNum = bytesToInt(min_cell_volCopyByte);

        byte max_cell_temp = copyOfData[40];
        byte min_cell_temp = copyOfData[41];
        byte max_mos_temp = copyOfData[42];
        byte min_mos_temp = copyOfData[43];
        byte bms_fault = copyOfData[44];
        byte bq_sys_stat_reg = copyOfData[45];


        //最大充电电流
        byte[] tag_chg_ampCopyByte = Arrays.copyOfRange(copyOfData, 46, 50);
        int tag_chg_ampNum = bytes4ArrraystoInt(tag_chg_ampCopyByte);

        //充电状态
        byte chg_state = copyOfData[50];

        //充电命令
        byte chg_cmd = copyOfData[51];

        byte dsg_cmd = copyOfData[52];

        //充电电压
        byte[] chg_volCopyByte = Arrays.copyOfRange(copyOfData, 53, 57);
        int chg_volNum = bytes4ArrraystoInt(chg_volCopyByte);

        //充电电流
        byte[] chg_ampCopyByte = Arrays.copyOfRange(copyOfData, 57, 61);
        int chg_ampNum = bytes4ArrraystoInt(chg_ampCopyByte);

        //风扇等级
        byte fan_level = copyOfData[61];

        //最大可充电电量
        byte max_chargeSoc = copyOfData[62];

        //BMS连接状态
        byte bms_connt_state = copyOfData[63];

        byte bms_model = copyOfData[64];

        byte lcd_show_soc = copyOfData[65];

        byte open_ups_flag = copyOfData[66];

        byte bms_warning_state = copyOfData[67];

        byte[] chg_remain_timeCopyByte = Arrays.copyOfRange(copyOfData, 68, 72);
        int chg_remain_timeNum = bytes4ArrraystoInt(chg_remain_timeCopyByte);

        byte[] dsg_remain_timeCopyByte = Arrays.copyOfRange(copyOfData, 72, 76);
        int dsg_remain_timeNum = bytes4ArrraystoInt(dsg_remain_timeCopyByte);

        // Takes the helper's BMS-main bean as it is; this path creates no bean, while
        // parseNewBms_mInfo returns early when none exists.
        Bms_mInfoBean data = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getBms_m();
        data.setError_code(error_codeNum);
        data.setSys_ver(sys_verNum);
        data.setSoc(soc);
        data.setVol(volNum);
        data.setAmp(ampNum);
        data.setTemp(temp);
        data.setOpen_bms_idx(open_bms_idx);
        data.setDesign_cap(design_capNum);
        data.setRemain_cap(remain_capNum);
        data.setFull_cap(full_capNum);
        data.setCycles(cyclesNum);
        data.setMax_charge_soc(max_chargeSoc);
        data.setMax_cell_vol(max_cell_volNum);
        data.setMin_cell_vol(min_cell_volNum);
        data.setMax_cell_temp(max_cell_temp);
        data.setMin_cell_temp(min_cell_temp);
        data.setMax_mos_temp(max_mos_temp);
        data.setMin_mos_temp(min_mos_temp);
        data.setBms_fault(bms_fault);
        data.setBq_sys_stat_reg(bq_sys_stat_reg);
        data.setBms_model(bms_model);
        data.setLcd_show_soc(lcd_show_soc);
        data.setOpen_ups_flag(open_ups_flag);
        data.setBms_warning_state(bms_warning_state);
        data.setChg_remain_time(chg_remain_timeNum);
        data.setDsg_remain_time(dsg_remain_timeNum);

        data.setSoh(soh);
        data.setTag_chg_amp(tag_chg_ampNum);
        data.setChg_state(chg_state);
        data.setChg_cmd(chg_cmd);
        data.setDsg_cmd(dsg_cmd);
        data.setChg_vol(chg_volNum);
        data.setChg_amp(chg_ampNum);
        data.setFan_level(fan_level);
        data.setBms_connt_state(bms_connt_state);

    }

    /**
     * Decodes the RIVER BMS-main payload in up to three parts chosen by length. A 32-byte base
     * always comes first. Cell and protection fields at 32 to 45 follow when the payload is longer
     * than 32 bytes, and a 4-byte target charge voltage follows when it is at least 50 bytes.
     * Apart from the version, the base multi-byte fields go through bytesToInt.
     */
    public void parseNewBms_mInfo(byte[] copyOfData) {
        LogUtils.d(TAG, "realdata_parseNewBms_mInfo", copyOfData.length);
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);

        //SOC
        byte soc = copyOfData[8];

        //总电压
        byte[] volCopyByte = Arrays.copyOfRange(copyOfData, 9, 13);
        int volNum = bytesToInt(volCopyByte);

        //电流
        byte[] ampCopyByte = Arrays.copyOfRange(copyOfData, 13, 17);
        int ampNum = bytesToInt(ampCopyByte);

        //温度
        byte temp = copyOfData[17];
        //开漏BMS状态
        byte state = copyOfData[18];


        //剩余容量
        byte[] remain_capCopyByte = Arrays.copyOfRange(copyOfData, 19, 23);
        int remain_capNum = bytesToInt(remain_capCopyByte);

        //全部容量
        byte[] full_capCopyByte = Arrays.copyOfRange(copyOfData, 23, 27);
        int full_capNum = bytesToInt(full_capCopyByte);

        //循环次数
        byte[] cyclesCopyByte = Arrays.copyOfRange(copyOfData, 27, 31);
        int cyclesNum = bytesToInt(cyclesCopyByte);

        //最大可充电电量
        byte max_charge_soc = copyOfData[31];

        Bms_mInfoBean data = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getBms_m();
        // Nothing is stored when the helper has no BMS-main bean; the decoded base values are
        // discarded.
        if (data == null) {
            return;
        }
        data.setError_code(error_codeNum);
        data.setSys_ver(sys_verNum);
        data.setSoc(soc);
        data.setVol(volNum);
        data.setAmp(ampNum);
        data.setTemp(temp);
        data.setState(state);
        data.setRemain_cap(remain_capNum);
        data.setFull_cap(full_capNum);
        data.setCycles(cyclesNum);
        data.setMax_chg_soc(max_charge_soc);
        // Start of the charge-voltage field; it becomes 46 once the extended block has been read.
        int curVolStart = 32;
        // The extended block reads index 41 directly, so a payload of 33 to 41 bytes throws here.
        // The base fields are already stored by then, leaving the bean partly updated.
        if (copyOfData.length > 32) {
            //最大单片电压
            byte[] max_cell_volCopyByte = Arrays.copyOfRange(copyOfData, 32, 34);
            int max_cell_volNum = bytesToInt(max_cell_volCopyByte);

            //最小单片电压
            byte[] min_cell_volCopyByte = Arrays.copyOfRange(copyOfData, 34, 36);
            int min_cell_volNum = bytesToInt(min_cell_volCopyByte);

            byte max_cell_temp = copyOfData[36];
            byte min_cell_temp = copyOfData[37];
            byte max_mos_temp = copyOfData[38];
            byte min_mos_temp = copyOfData[39];
            byte bms_fault = copyOfData[40];
            byte bq_sys_stat_reg = copyOfData[41];
            //最大充电电流
            byte[] tag_chg_ampCopyByte = Arrays.copyOfRange(copyOfData, 42, 46);
            int tag_chg_ampNum = bytesToInt(tag_chg_ampCopyByte);

            data.setMax_cell_vol(max_cell_volNum);
            data.setMin_cell_vol(min_cell_volNum);
            data.setMax_cell_temp(max_cell_temp);
            data.setMin_cell_temp(min_cell_temp);
            data.setMax_mos_temp(max_mos_temp);
            data.setMin_mos_temp(min_mos_temp);
            data.setBms_fault(bms_fault);
            // The register byte is stored unsigned here, so 0xFF becomes 255, while the other
            // single-byte fields stay signed.
            data.setBq_sys_stat_reg(bq_sys_stat_reg & 0xFF);

            data.setTag_chg_amp(tag_chg_ampNum);
            curVolStart = 46;
            LogUtils.d(TAG, "parseNewBms_mInfo",
                    "max_cell_vol=" + max_cell_volNum,
                    "min_cell_vol=" + min_cell_volNum,
                    "max_cell_temp=" + max_cell_temp,
                    "min_cell_temp=" + min_cell_temp,
                    "max_mos_temp=" + max_mos_temp,
                    "min_mos_temp=" + min_mos_temp,
                    "bms_fault=" + bms_fault,
                    "bq_sys_stat_reg=" + (bq_sys_stat_reg & 0xFF),

                    "tag_chg_amp=" + tag_chg_ampNum
            );
        }
        // Any length of 50 or more has also passed the length check above, so curVolStart is 46
        // here and the field spans bytes 46 to 49.
        if (copyOfData.length >= 50) {
            byte[] tag_chg_volCopyByte = Arrays.copyOfRange(copyOfData, curVolStart, curVolStart + 4);
            int tag_chg_volNum = bytesToInt(tag_chg_volCopyByte);
            data.setTag_chg_vol(tag_chg_volNum);
            LogUtils.d(TAG, "parseNewBms_mInfo", tag_chg_volNum);

        }

    }

    /**
     * Decodes the RIVER BMS-slave payload: a 30-byte base, then optional blocks chosen by exact
     * payload length. 39 bytes add battery type and limits, 40 bytes add the ambient-light block,
     * and 47 bytes add ambient light plus cell and protection fields. Any other length stores only
     * the base fields, and fewer than 26 bytes throws before the bean is fetched.
     */
    public void parseNewBms_sInfo(byte[] copyOfData) {
        LogUtils.d(TAG, "realdata_parseNewBms_sInfo", copyOfData.length);
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytesToInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);

        //SOC
        byte soc = copyOfData[8];

        //总电压
        byte[] volCopyByte = Arrays.copyOfRange(copyOfData, 9, 13);
        int volNum = bytesToInt(volCopyByte);

        //电流
        byte[] ampCopyByte = Arrays.copyOfRange(copyOfData, 13, 17);
        int ampNum = bytesToInt(ampCopyByte);

        //温度
        byte temp = copyOfData[17];


        //剩余容量
        byte[] remain_capCopyByte = Arrays.copyOfRange(copyOfData, 18, 22);
        int remain_capNum = bytesToInt(remain_capCopyByte);

        //全部容量
        byte[] full_capCopyByte = Arrays.copyOfRange(copyOfData, 22, 26);
        int full_capNum = bytesToInt(full_capCopyByte);

        //循环次数
        byte[] cyclesCopyByte = Arrays.copyOfRange(copyOfData, 26, 30);
        int cyclesNum = bytesToInt(cyclesCopyByte);


        // The slave bean is created and attached to the status info when it is missing, after the
        // base fields have been decoded.
        Bms_sInfoBean bean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getBms_s();
        if (bean == null) {
            bean = new Bms_sInfoBean();
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().setBms_s(bean);
        }

        // Running read position for the optional blocks; each block advances it past the bytes it
        // consumed.
        int curByte = 30;
        bean.setError_code(error_codeNum);
        bean.setSys_ver(sys_verNum);
        bean.setSoc(soc);
        bean.setVol(volNum);
        bean.setAmp(ampNum);
        bean.setTemp(temp);
        bean.setRemain_cap(remain_capNum);
        bean.setFull_cap(full_capNum);
        bean.setCycles(cyclesNum);
        // The 39-byte layout: byte 30 holds the battery type, 31 to 32 the minimum voltage, 33 to
        // 34 the maximum voltage and 35 to 38 the maximum capacity. curByte ends at 39.
        if (copyOfData.length == 39) {
            //BMS 电池类型
            byte bmsTypeByte = copyOfData[curByte];

            byte[] minVCopyByte = Arrays.copyOfRange(copyOfData, curByte + 1, curByte + 3);
            int minVCopyNum = bytesToInt(minVCopyByte);

            byte[] maxVCopyByte = Arrays.copyOfRange(copyOfData, curByte + 3, curByte + 5);
            int maxVCopyNum = bytesToInt(maxVCopyByte);

            byte[] maxCCopyByte = Arrays.copyOfRange(copyOfData, curByte + 5, curByte + 9);
            int maxCCopyNum = bytesToInt(maxCCopyByte);

            bean.setBatteryType(bmsTypeByte);
            bean.setMinVoltage(minVCopyNum);
            bean.setMaxVoltage(maxVCopyNum);
            bean.setMaxCapacity(maxCCopyNum);
            curByte += 9;

        }
        // The 39-byte block never runs for these lengths, so curByte is still 30. Mode sits at 30,
        // animation at 31, color at 32 to 35 and brightness at 36, ending at 37. With 40 bytes,
        // bytes 37 to 39 are not read.
        if (copyOfData.length == 40 || copyOfData.length == 47) {
            //AmbientLightMode 环境光模式
            byte ambientModeByte = copyOfData[curByte++];

            //动画
            byte ambientAnimateByte = copyOfData[curByte++];
            //颜色
            byte[] ambientColorByte = Arrays.copyOfRange(copyOfData, curByte, curByte + 4);

            int ambientColorNum = bytesToInt(ambientColorByte);
            curByte += 4;
            //亮度
            byte ambientBrightnessByte = copyOfData[curByte++];


            bean.setAmbientLightMode(ambientModeByte);
            bean.setAmbientLightAnimate(ambientAnimateByte);
            bean.setAmbientLightColor(ambientColorNum);
            bean.setAmbientLightBrightness(ambientBrightnessByte);
        }
        // With 47 bytes the cell block follows the ambient block at 37. Maximum and minimum cell
        // voltage take 37 to 38 and 39 to 40, the four temperatures 41 to 44, the fault 45 and the
        // status register 46, which ends exactly at the payload length.
        if (copyOfData.length == 47) {


            //最大单片电压
            byte[] max_cell_volCopyByte = Arrays.copyOfRange(copyOfData, curByte, curByte + 2);
            int max_cell_volNum = bytesToInt(max_cell_volCopyByte);
            curByte += 2;
            //最小单片电压
            byte[] min_cell_volCopyByte = Arrays.copyOfRange(copyOfData, curByte, curByte + 2);
            int min_cell_volNum = bytesToInt(min_cell_volCopyByte);
            curByte += 2;
            byte max_cell_temp = copyOfData[curByte++];
            byte min_cell_temp = copyOfData[curByte++];
            byte max_mos_temp = copyOfData[curByte++];
            byte min_mos_temp = copyOfData[curByte++];
            byte bms_fault = copyOfData[curByte++];
            byte bq_sys_stat_reg = copyOfData[curByte++];
            bean.setMax_cell_vol(max_cell_volNum);
            bean.setMin_cell_vol(min_cell_volNum);
            bean.setMax_cell_temp(max_cell_temp);
            bean.setMin_cell_temp(min_cell_temp);
            bean.setMax_mos_temp(max_mos_temp);
            bean.setMin_mos_temp(min_mos_temp);
            bean.setBms_fault(bms_fault);
            bean.setBq_sys_stat_reg(bq_sys_stat_reg);
            LogUtils.d(TAG, "parseNewBms_sInfo",
                    "max_cell_vol=" + max_cell_volNum,
                    "min_cell_vol=" + min_cell_volNum,
                    "max_cell_temp=" + max_cell_temp,
                    "min_cell_temp=" + min_cell_temp,
                    "max_mos_temp=" + max_mos_temp,
                    "min_mos_temp=" + min_mos_temp,
                    "bms_fault=" + bms_fault,
                    "bq_sys_stat_reg=" + bq_sys_stat_reg

            );
        }

    }

    /**
     * Decodes the DELTA (mr310) inverter payload. Direct reads reach index 60, so at least 61
     * bytes are needed. Unlike the RIVER layout, the temperatures are 2-byte fields and the DC
     * input voltage and current use full 4-byte decoding.
     */
    public void paresMR310Inv_Info(byte[] copyOfData) {
        LogUtils.d(TAG, "paresMR310Inv_Info", copyOfData.length);
        //系统错误码
        byte[] error_codeCopyByte = Arrays.copyOfRange(copyOfData, 0, 4);
        int error_codeNum = bytes4ArrraystoInt(error_codeCopyByte);
        //系统版本号
        byte[] sys_verCopyByte = Arrays.copyOfRange(copyOfData, 4, 8);
        int sys_verNum = bytes4ArrraystoInt(sys_verCopyByte);


        byte charger_type = copyOfData[8];

        //输入功率
        byte[] input_wattsCopyByte = Arrays.copyOfRange(copyOfData, 9, 11);
        int input_wattsNum = bytesToInt(input_wattsCopyByte);
        //输出功率
        byte[] output_wattsCopyByte = Arrays.copyOfRange(copyOfData, 11, 13);
        int output_wattsNum = bytesToInt(output_wattsCopyByte);

        byte inv_type = copyOfData[13];

        //输出电压
        byte[] inv_out_volCopyByte = Arrays.copyOfRange(copyOfData, 14, 18);
        int inv_out_volNum =  bytesToInt(inv_out_volCopyByte);

        //输出电流
        byte[] inv_out_ampCopyByte = Arrays.copyOfRange(copyOfData, 18, 22);
        int inv_out_ampNum = bytesToInt(inv_out_ampCopyByte);
        //输出频率
        byte inv_out_freq = copyOfData[22];

        //输入电压
        byte[] inv_in_volCopyByte = Arrays.copyOfRange(copyOfData, 23, 27);
        int inv_in_volNum =  bytesToInt(inv_in_volCopyByte);

        //输入电流
        byte[] inv_in_ampCopyByte = Arrays.copyOfRange(copyOfData, 27, 31);
        int inv_in_ampNum = bytesToInt(inv_in_ampCopyByte);
        //输入频率
        byte inv_in_freq = copyOfData[31];
        byte[] out_tempCopyByte = Arrays.copyOfRange(copyOfData, 32, 34);
        int out_tempNum =  bytesToInt(out_tempCopyByte);

        //直流输入电压
        byte[] dc_in_volCopyByte = Arrays.copyOfRange(copyOfData, 34, 38);
        int dc_in_volNum = bytes4ArrraystoInt(dc_in_volCopyByte);

        //直流输入电流
        byte[] dc_in_ampCopyByte = Arrays.copyOfRange(copyOfData, 38, 42);
        int dc_in_ampNum = bytes4ArrraystoInt(dc_in_ampCopyByte);

        //输入温度
        byte[] in_tempCopyByte = Arrays.copyOfRange(copyOfData, 42, 44);
        int in_tempNum = bytesToInt(in_tempCopyByte);
        byte fan_state = copyOfData[44];

        byte cfg_ac_enabled = copyOfData[45];
        byte cfg_ac_xboost = copyOfData[46];
        byte[] cfg_ac_out_voltageCopyByte = Arrays.copyOfRange(copyOfData, 47, 51);

        String bytes2HexString = ConvertUtils.bytes2HexString(cfg_ac_out_voltageCopyByte);
        // Decoded by ByteArraryUtils.bytes2Uint32 rather than by the local helpers, so its byte
        // order follows that utility.
        int cfg_ac_out_voltageNum = ByteArraryUtils.bytes2Uint32(cfg_ac_out_voltageCopyByte);
        byte inv_cfg_out_freq = copyOfData[51];
        byte cfg_ac_work_mode = copyOfData[52];
        byte chg_pause_flag = copyOfData[53];
        byte ac_dip_switch = copyOfData[54];
        byte[] cfg_fast_chg_wattsCopyByte = Arrays.copyOfRange(copyOfData, 55, 57);
        int cfg_fast_chg_wattsNum = bytesToInt(cfg_fast_chg_wattsCopyByte);

        byte[] cfg_slow_chg_wattsCopyByte = Arrays.copyOfRange(copyOfData, 57, 59);
        int cfg_slow_chg_wattsNum = bytesToInt(cfg_slow_chg_wattsCopyByte);

        byte xt60_chg_type = copyOfData[59];
        byte cfg_chg_type = copyOfData[60];


        // Created and attached on first use, like the other inverter parsers.
        InvInfoBean invInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getInv();
        if (invInfoBean == null) {
            invInfoBean = new InvInfoBean();
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().setInv(invInfoBean);
        }

        invInfoBean.setError_code(error_codeNum);
        invInfoBean.setSys_ver(sys_verNum);
        invInfoBean.setCharger_type(charger_type);
        invInfoBean.setInput_watts(input_wattsNum);
        invInfoBean.setOutput_watts(output_wattsNum);
        invInfoBean.setInv_type(inv_type);
        invInfoBean.setInv_out_vol(inv_out_volNum);
        invInfoBean.setInv_out_amp(inv_out_ampNum);
        invInfoBean.setInv_out_freq(inv_out_freq);
        invInfoBean.setInv_in_vol(inv_in_volNum);
        invInfoBean.setInv_in_amp(inv_in_ampNum);
        invInfoBean.setInv_in_freq(inv_in_freq);
        invInfoBean.setOut_temp(out_tempNum);
        invInfoBean.setDc_in_vol(dc_in_volNum);
        invInfoBean.setDc_in_amp(dc_in_ampNum);
        invInfoBean.setIn_temp(in_tempNum);
        invInfoBean.setFan_state(fan_state);
        invInfoBean.setCfg_ac_enabled(cfg_ac_enabled);
        invInfoBean.setCfg_ac_xboost(cfg_ac_xboost);
        invInfoBean.setCfg_ac_out_voltage(cfg_ac_out_voltageNum);
        invInfoBean.setInv_cfg_out_freq(inv_cfg_out_freq);
        invInfoBean.setCfg_ac_work_mode(cfg_ac_work_mode);
        invInfoBean.setChg_pause_flag(chg_pause_flag);
        invInfoBean.setAc_dip_switch(ac_dip_switch);
        invInfoBean.setCfg_fast_chg_watts(cfg_fast_chg_wattsNum);
        invInfoBean.setCfg_slow_chg_watts(cfg_slow_chg_wattsNum);
        invInfoBean.setXt60_chg_type(xt60_chg_type);
        invInfoBean.setCfg_chg_type(cfg_chg_type);

    }

    /**
     * Decodes a little-endian 32-bit value from indices 0 to 3. The result is a signed int, so
     * {0x01, 0x00, 0x00, 0x80} gives 0x80000001 = -2147483647. Arrays shorter than 4 bytes throw
     * ArrayIndexOutOfBoundsException.
     */
    private int bytes4ArrraystoInt(byte[] byteArr) {

        int result = byteArr[0] & 0xFF;
        result |= ((byteArr[1] & 0xFF) << 8);
        result |= ((byteArr[2] & 0xFF) << 16);
        result |= ((byteArr[3] & 0xFF) << 24);


        return result;
    }
}
