/*
 * The dialog that renames a distribution box circuit and picks its icon: a name field, the row of
 * icons ChannelIconManager offers (the chosen one marked) and OK / Cancel. OK hands the chosen icon
 * index and the trimmed name to the confirm listener; the caller closes the dialog once the device
 * has answered. type is the circuit side the caller edits (1 AC, 2 DC).
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrador.mm100.R;

import device.ChannelIconManager;

public class ChannelEditDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(int checkId, String inText);
    }

    public final int type;
    private final EditText nameInput;
    private final LinearLayout iconRow;
    private int selectedImageIndex;
    private OnConfirmListener onConfirmListener;

    public ChannelEditDialog(Context context, int type) {
        super(context);
        this.type = type;
        setContentView(R.layout.mm100_channel_edit_dialog);
        nameInput = findViewById(R.id.etChannelName);
        iconRow = findViewById(R.id.llChannelIcons);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ChannelIconManager.getInstance().getIconCount(); i++) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(ChannelIconManager.getInstance().getIconRes(i));
            icon.setPadding(size / 8, size / 8, size / 8, size / 8);
            final int index = i;
            icon.setOnClickListener(v -> setSelectedImageIndex(index));
            iconRow.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        findViewById(R.id.btnChannelCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnChannelConfirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(selectedImageIndex, nameInput.getText().toString().trim());
            }
        });
        setSelectedImageIndex(0);
    }

    public void setChannelName(String name) {
        nameInput.setText(name);
    }

    public String getChannelName() {
        return nameInput.getText().toString();
    }

    /** Marks icon index as chosen. */
    public void setSelectedImageIndex(int index) {
        selectedImageIndex = index;
        for (int i = 0; i < iconRow.getChildCount(); i++) {
            iconRow.getChildAt(i).setSelected(i == index);
            iconRow.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }

    public int getSelectedImageIndex() {
        return selectedImageIndex;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }
}
