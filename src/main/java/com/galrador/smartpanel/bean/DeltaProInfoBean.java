/*
 * A power station on one of the smart panel's power-station channels (a Delta Pro, or a power hub
 * for energy storage type 66): connected or not, used by the panel or not (charge), its input and
 * output power, the extra batteries, fuel packs and solar it has, its level (soc, possibly with a
 * "%"), charging flag, temperature and remaining minutes.
 */
package com.galrador.smartpanel.bean;

public class DeltaProInfoBean {
    private boolean connect;
    private boolean charge;
    private float input;
    private float output;
    private boolean connectOilPack;
    private int oilPackNum;
    private boolean connectBatteryPack;
    private int batteryNum;
    private boolean connectSunEnergy;
    private int sunEnergyNum;
    private boolean emsChgFlag;
    private String soc = "0";
    private int temp;
    private int time;
    private int energyStorageType;

    public boolean isConnect() { return connect; }
    public void setConnect(boolean connect) { this.connect = connect; }
    public boolean isCharge() { return charge; }
    public void setCharge(boolean charge) { this.charge = charge; }
    public float getInput() { return input; }
    public void setInput(float input) { this.input = input; }
    public float getOutput() { return output; }
    public void setOutput(float output) { this.output = output; }
    public boolean isConnectOilPack() { return connectOilPack; }
    public void setConnectOilPack(boolean connectOilPack) { this.connectOilPack = connectOilPack; }
    public int getOilPackNum() { return oilPackNum; }
    public void setOilPackNum(int oilPackNum) { this.oilPackNum = oilPackNum; }
    public boolean isConnectBatteryPack() { return connectBatteryPack; }
    public void setConnectBatteryPack(boolean connectBatteryPack) { this.connectBatteryPack = connectBatteryPack; }
    public int getBatteryNum() { return batteryNum; }
    public void setBatteryNum(int batteryNum) { this.batteryNum = batteryNum; }
    public boolean isConnectSunEnergy() { return connectSunEnergy; }
    public void setConnectSunEnergy(boolean connectSunEnergy) { this.connectSunEnergy = connectSunEnergy; }
    public int getSunEnergyNum() { return sunEnergyNum; }
    public void setSunEnergyNum(int sunEnergyNum) { this.sunEnergyNum = sunEnergyNum; }
    public boolean isEmsChgFlag() { return emsChgFlag; }
    public void setEmsChgFlag(boolean emsChgFlag) { this.emsChgFlag = emsChgFlag; }
    public String getSoc() { return soc; }
    public void setSoc(String soc) { this.soc = soc; }
    public int getTemp() { return temp; }
    public void setTemp(int temp) { this.temp = temp; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public int getEnergyStorageType() { return energyStorageType; }
    public void setEnergyStorageType(int energyStorageType) { this.energyStorageType = energyStorageType; }
}
