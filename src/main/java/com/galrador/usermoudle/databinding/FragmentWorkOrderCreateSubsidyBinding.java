/*
 * Binds the views of the fragment_work_order_create_subsidy layout to typed final fields, so a
 * screen can reach each input, label and list without doing its own lookups. Callers get an
 * instance through inflate, which inflates the layout and hands its root to bind, or they call
 * bind directly on a root they already hold. bind looks up every child by resource id in a fixed
 * order. It fails fast with a NullPointerException naming the first id it cannot find, so a
 * returned binding always has all thirty-one child fields set. getRoot exposes the scroll view
 * that holds the whole tree.
 */
package com.galrador.usermoudle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galrador.button.EcoButton;
import com.galrador.common.scroll.EcoNestedScrollView;
import com.galrador.usermoudle.R;
import com.galrador.workorder.view.ChooseFileView;
import com.galrador.workorder.view.EditTextPlus;
import com.galrador.workorder.view.MultiSnPickerView;

/**
 * Holds one reference per identified view and never reassigns them after construction. A holder
 * that outlives the views still keeps every one of them reachable through these fields.
 */
public final class FragmentWorkOrderCreateSubsidyBinding implements ViewBinding {
    @NonNull
    public final EcoNestedScrollView rootView;
    @NonNull
    public final EcoButton btnSubmit;
    @NonNull
    public final ChooseFileView chooseEInvoice;
    @NonNull
    public final ChooseFileView choosePdf;
    @NonNull
    public final EditTextPlus edBankBranchName;
    @NonNull
    public final EditTextPlus edBankCity;
    @NonNull
    public final EditTextPlus edBankCode;
    @NonNull
    public final EditTextPlus edBankName;
    @NonNull
    public final EditTextPlus edBeneficiaryAccount;
    @NonNull
    public final EditTextPlus edBeneficiaryName;
    @NonNull
    public final EditTextPlus edTicket;
    @NonNull
    public final EditText edtDepartureDetail;
    @NonNull
    public final EditText edtDestination;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final ImageView ivEInvoice;
    @NonNull
    public final RecyclerView listMedia;
    @NonNull
    public final LinearLayout llDeparture;
    @NonNull
    public final LinearLayout llDestination;
    @NonNull
    public final LinearLayout llEInvoice;
    @NonNull
    public final LinearLayoutCompat llEmail;
    @NonNull
    public final LinearLayout llMeidalTitle;
    @NonNull
    public final TextView tvAreaCode;
    @NonNull
    public final TextView tvBankCodeError;
    @NonNull
    public final TextView tvDeparture;
    @NonNull
    public final TextView tvDestination;
    @NonNull
    public final TextView tvEmailError;
    @NonNull
    public final TextView tvMediaNum;
    @NonNull
    public final TextView tvPhoneError;
    @NonNull
    public final TextView tvPhoneMark;
    @NonNull
    public final TextView tvTicketError;
    @NonNull
    public final MultiSnPickerView viewMultiSn;

    /**
     * Only copies each argument into its field, with no lookup or check. Code that calls it
     * instead of bind must itself supply views from one inflated tree, since nothing here verifies
     * that.
     */
    public FragmentWorkOrderCreateSubsidyBinding(@NonNull EcoNestedScrollView rootView, @NonNull EcoButton btnSubmit, @NonNull ChooseFileView chooseEInvoice, @NonNull ChooseFileView choosePdf, @NonNull EditTextPlus edBankBranchName, @NonNull EditTextPlus edBankCity, @NonNull EditTextPlus edBankCode, @NonNull EditTextPlus edBankName, @NonNull EditTextPlus edBeneficiaryAccount, @NonNull EditTextPlus edBeneficiaryName, @NonNull EditTextPlus edTicket, @NonNull EditText edtDepartureDetail, @NonNull EditText edtDestination, @NonNull EditText etEmail, @NonNull EditText etPhoneNumber, @NonNull ImageView ivEInvoice, @NonNull RecyclerView listMedia, @NonNull LinearLayout llDeparture, @NonNull LinearLayout llDestination, @NonNull LinearLayout llEInvoice, @NonNull LinearLayoutCompat llEmail, @NonNull LinearLayout llMeidalTitle, @NonNull TextView tvAreaCode, @NonNull TextView tvBankCodeError, @NonNull TextView tvDeparture, @NonNull TextView tvDestination, @NonNull TextView tvEmailError, @NonNull TextView tvMediaNum, @NonNull TextView tvPhoneError, @NonNull TextView tvPhoneMark, @NonNull TextView tvTicketError, @NonNull MultiSnPickerView viewMultiSn) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.chooseEInvoice = chooseEInvoice;
        this.choosePdf = choosePdf;
        this.edBankBranchName = edBankBranchName;
        this.edBankCity = edBankCity;
        this.edBankCode = edBankCode;
        this.edBankName = edBankName;
        this.edBeneficiaryAccount = edBeneficiaryAccount;
        this.edBeneficiaryName = edBeneficiaryName;
        this.edTicket = edTicket;
        this.edtDepartureDetail = edtDepartureDetail;
        this.edtDestination = edtDestination;
        this.etEmail = etEmail;
        this.etPhoneNumber = etPhoneNumber;
        this.ivEInvoice = ivEInvoice;
        this.listMedia = listMedia;
        this.llDeparture = llDeparture;
        this.llDestination = llDestination;
        this.llEInvoice = llEInvoice;
        this.llEmail = llEmail;
        this.llMeidalTitle = llMeidalTitle;
        this.tvAreaCode = tvAreaCode;
        this.tvBankCodeError = tvBankCodeError;
        this.tvDeparture = tvDeparture;
        this.tvDestination = tvDestination;
        this.tvEmailError = tvEmailError;
        this.tvMediaNum = tvMediaNum;
        this.tvPhoneError = tvPhoneError;
        this.tvPhoneMark = tvPhoneMark;
        this.tvTicketError = tvTicketError;
        this.viewMultiSn = viewMultiSn;
    }

    /**
     * Narrows the View return type of ViewBinding to EcoNestedScrollView, so callers get
     * scroll-view methods without a cast.
     */
    @Override
    @NonNull
    public EcoNestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWorkOrderCreateSubsidyBinding bind(@NonNull View view) {
        // Declared outside the labelled block and updated before each lookup, so after a break it
        // still holds the id that failed and the message below can name it.
        int id;
        // Labelled block used as a single failure exit: every break skips the return and falls
        // through to the throw after the block.
        missingId: {
        // Lookups run in this fixed order and stop at the first miss, so only one missing view is
        // ever reported. If btnSubmit and choosePdf were both absent, the message would name
        // btnSubmit alone.
        id = R.id.btnSubmit;
        // findChildViewById searches the descendants of view for the id, and its result is cast to
        // the declared type at this assignment. A view of another class under this id therefore
        // throws ClassCastException instead of taking the missing-id path.
        EcoButton btnSubmit = ViewBindings.findChildViewById(view, id);
        if (btnSubmit == null) {
            break missingId;
        }
        id = R.id.chooseEInvoice;
        ChooseFileView chooseEInvoice = ViewBindings.findChildViewById(view, id);
        if (chooseEInvoice == null) {
            break missingId;
        }
        id = R.id.choosePdf;
        ChooseFileView choosePdf = ViewBindings.findChildViewById(view, id);
        if (choosePdf == null) {
            break missingId;
        }
        id = R.id.edBankBranchName;
        EditTextPlus edBankBranchName = ViewBindings.findChildViewById(view, id);
        if (edBankBranchName == null) {
            break missingId;
        }
        id = R.id.edBankCity;
        EditTextPlus edBankCity = ViewBindings.findChildViewById(view, id);
        if (edBankCity == null) {
            break missingId;
        }
        id = R.id.edBankCode;
        EditTextPlus edBankCode = ViewBindings.findChildViewById(view, id);
        if (edBankCode == null) {
            break missingId;
        }
        id = R.id.edBankName;
        EditTextPlus edBankName = ViewBindings.findChildViewById(view, id);
        if (edBankName == null) {
            break missingId;
        }
        id = R.id.edBeneficiaryAccount;
        EditTextPlus edBeneficiaryAccount = ViewBindings.findChildViewById(view, id);
        if (edBeneficiaryAccount == null) {
            break missingId;
        }
        id = R.id.edBeneficiaryName;
        EditTextPlus edBeneficiaryName = ViewBindings.findChildViewById(view, id);
        if (edBeneficiaryName == null) {
            break missingId;
        }
        id = R.id.edTicket;
        EditTextPlus edTicket = ViewBindings.findChildViewById(view, id);
        if (edTicket == null) {
            break missingId;
        }
        id = R.id.edtDepartureDetail;
        EditText edtDepartureDetail = ViewBindings.findChildViewById(view, id);
        if (edtDepartureDetail == null) {
            break missingId;
        }
        id = R.id.edtDestination;
        EditText edtDestination = ViewBindings.findChildViewById(view, id);
        if (edtDestination == null) {
            break missingId;
        }
        id = R.id.etEmail;
        EditText etEmail = ViewBindings.findChildViewById(view, id);
        if (etEmail == null) {
            break missingId;
        }
        id = R.id.etPhoneNumber;
        EditText etPhoneNumber = ViewBindings.findChildViewById(view, id);
        if (etPhoneNumber == null) {
            break missingId;
        }
        id = R.id.ivEInvoice;
        ImageView ivEInvoice = ViewBindings.findChildViewById(view, id);
        if (ivEInvoice == null) {
            break missingId;
        }
        id = R.id.listMedia;
        // bind only finds the list; it sets no adapter or other state on it, nor on any other view
        // it binds.
        RecyclerView listMedia = ViewBindings.findChildViewById(view, id);
        if (listMedia == null) {
            break missingId;
        }
        id = R.id.llDeparture;
        LinearLayout llDeparture = ViewBindings.findChildViewById(view, id);
        if (llDeparture == null) {
            break missingId;
        }
        id = R.id.llDestination;
        LinearLayout llDestination = ViewBindings.findChildViewById(view, id);
        if (llDestination == null) {
            break missingId;
        }
        id = R.id.llEInvoice;
        LinearLayout llEInvoice = ViewBindings.findChildViewById(view, id);
        if (llEInvoice == null) {
            break missingId;
        }
        id = R.id.llEmail;
        // Bound as LinearLayoutCompat, unlike the LinearLayout rows above, so the view with this
        // id must be that class or a subclass of it.
        LinearLayoutCompat llEmail = ViewBindings.findChildViewById(view, id);
        if (llEmail == null) {
            break missingId;
        }
        id = R.id.llMeidalTitle;
        LinearLayout llMeidalTitle = ViewBindings.findChildViewById(view, id);
        if (llMeidalTitle == null) {
            break missingId;
        }
        id = R.id.tvAreaCode;
        TextView tvAreaCode = ViewBindings.findChildViewById(view, id);
        if (tvAreaCode == null) {
            break missingId;
        }
        id = R.id.tvBankCodeError;
        TextView tvBankCodeError = ViewBindings.findChildViewById(view, id);
        if (tvBankCodeError == null) {
            break missingId;
        }
        id = R.id.tvDeparture;
        TextView tvDeparture = ViewBindings.findChildViewById(view, id);
        if (tvDeparture == null) {
            break missingId;
        }
        id = R.id.tvDestination;
        TextView tvDestination = ViewBindings.findChildViewById(view, id);
        if (tvDestination == null) {
            break missingId;
        }
        id = R.id.tvEmailError;
        TextView tvEmailError = ViewBindings.findChildViewById(view, id);
        if (tvEmailError == null) {
            break missingId;
        }
        id = R.id.tvMediaNum;
        TextView tvMediaNum = ViewBindings.findChildViewById(view, id);
        if (tvMediaNum == null) {
            break missingId;
        }
        id = R.id.tvPhoneError;
        TextView tvPhoneError = ViewBindings.findChildViewById(view, id);
        if (tvPhoneError == null) {
            break missingId;
        }
        id = R.id.tvPhoneMark;
        TextView tvPhoneMark = ViewBindings.findChildViewById(view, id);
        if (tvPhoneMark == null) {
            break missingId;
        }
        id = R.id.tvTicketError;
        TextView tvTicketError = ViewBindings.findChildViewById(view, id);
        if (tvTicketError == null) {
            break missingId;
        }
        id = R.id.viewMultiSn;
        // Last required lookup; only when it succeeds does control reach the return inside the
        // block.
        MultiSnPickerView viewMultiSn = ViewBindings.findChildViewById(view, id);
        if (viewMultiSn == null) {
            break missingId;
        }

        // The root is cast only after every child has been found. A layout whose root is not an
        // EcoNestedScrollView therefore fails here with ClassCastException rather than with the
        // missing-view message.
        return new FragmentWorkOrderCreateSubsidyBinding((EcoNestedScrollView) view, btnSubmit,
                chooseEInvoice, choosePdf, edBankBranchName, edBankCity, edBankCode, edBankName,
                edBeneficiaryAccount, edBeneficiaryName, edTicket, edtDepartureDetail, edtDestination,
                etEmail, etPhoneNumber, ivEInvoice, listMedia, llDeparture, llDestination, llEInvoice,
                llEmail, llMeidalTitle, tvAreaCode, tvBankCodeError, tvDeparture, tvDestination,
                tvEmailError, tvMediaNum, tvPhoneError, tvPhoneMark, tvTicketError, viewMultiSn);
        }
        // The local name missingId shares the label's spelling, but Java keeps labels and
        // variables apart. getResourceName turns the int id into its full package:type/entry name,
        // and throws Resources.NotFoundException if these resources do not know the id.
        String missingId = view.getResources().getResourceName(id);
        // Signals a layout that lacks a required view; callers catching failures from bind should
        // expect this unchecked NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the inflater has no ViewGroup to build layout params from, so the root
     * element's layout attributes are not applied until something adds the root to a parent.
     */
    @NonNull
    public static FragmentWorkOrderCreateSubsidyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWorkOrderCreateSubsidyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself rather than the
        // parent; a non-null parent is still used to build matching layout params.
        View root = inflater.inflate(R.layout.fragment_work_order_create_subsidy, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a required view is missing, the root has
        // already been added to parent when the exception is thrown.
        return bind(root);
    }
}
