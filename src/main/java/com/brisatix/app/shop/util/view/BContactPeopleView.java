/*
 * Contact person form (name, phone, email) for booking screens that remembers the last accepted
 * contact. On construction it inflates its layout, binds the fields and refills them from a JSON
 * copy kept in preferences under "B_ContactPeople"; setData fills them from a CarContact instead.
 * checkInfo and checkNoEmailInfo validate the fields. On the first problem they show an alert and
 * return null; otherwise they save and return a new ContactPeople. Tapping the name field hands
 * the list from setContactList and the three fields to the app service's contact picker.
 */
package com.brisatix.app.shop.util.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.sys.PrefManager;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.core.TbiAppActivity;
import com.brisatix.app.shop.entity.CarContact;
import com.brisatix.app.shop.entity.persion.user.ContactPeople;

import java.util.List;

public class BContactPeopleView extends LinearLayout {
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.lin_passage_title)
    LinearLayout linPassageTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    private List<CarContact> contactList;
    private Activity ctx;
    private Gson gson;

    /**
     * Only the attribute constructor exists, so the view is created from XML. The context must be
     * an Activity, or the cast in init throws ClassCastException.
     */
    public BContactPeopleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setNoTitle() {
        linPassageTitle.setVisibility(GONE);
    }

    private void init(Context context) {
        ctx = (Activity) context;
        // With a parent and attachToRoot true, inflate returns this view, so binding v binds this
        // view's own fields.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_contact_people_view_b, this, true);
        ButterKnife.bind(v);
        String cacheStr = PrefManager.getString(ctx, "B_ContactPeople");
        gson = new Gson();
        // Nothing is filled on first use. A cached string is parsed with Gson, and a parse that
        // yields null leaves the fields empty because initData checks for null.
        if (Validator.isNotEmpty(cacheStr)) {
            ContactPeople contactPeople = gson.fromJson(cacheStr, ContactPeople.class);
            initData(contactPeople);
        }
        // The hint is set in code, so it overrides any email hint from the layout.
        etEmail.setHint(context.getString(R.string.c_train_edit_contact_email_hint));
    }

    private void initData(ContactPeople contactPeople) {
        if (contactPeople != null) {
            etName.setText(contactPeople.getContactName());
            etEmail.setText(contactPeople.getContactMail());
            etPhone.setText(contactPeople.getContactPhone());
        }
    }

    /**
     * 设置联系人信息
     */
    public void setData(CarContact carContact) {
        // Copies the CarContact into a ContactPeople so it goes through the same initData path as
        // the cached contact.
        ContactPeople contactPeople = new ContactPeople();
        contactPeople.setContactName(carContact.getName());
        contactPeople.setContactPhone(carContact.getPhone());
        contactPeople.setContactMail(carContact.getEmail());
        contactPeople.setParId(carContact.getParId());
        initData(contactPeople);
    }

    public ContactPeople checkInfo() {
        // Checks run in order: empty name, empty phone, phone format, empty email, email format.
        // The first failing check shows its alert and stops, so only one message appears at a
        // time.
        if (Validator.isEmpty(etName.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_hint), null);
            return null;
        }
        if (Validator.isEmpty(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_phone_hint), null);
            return null;
        }
        if (!Validator.isMobile(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_edit_passage_warn_phone), null);
            return null;
        }
        if (Validator.isEmpty(etEmail.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.c_old_hotel_reserve_contact_email_hint), null);
            return null;
        }
        if (!Validator.isEmail(etEmail.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_tailor_warn_emial), null);
            return null;
        }
        // The saved value is the raw field text, and init reads it back the next time the view is
        // created.
        ContactPeople ContactPeople = new ContactPeople();
        ContactPeople.setContactName(etName.getText().toString());
        ContactPeople.setContactPhone(etPhone.getText().toString());
        ContactPeople.setContactMail(etEmail.getText().toString());
        PrefManager.saveString(ctx, "B_ContactPeople", gson.toJson(ContactPeople));

        return ContactPeople;
    }

    /**
     * 不带邮箱验证
     */
    public ContactPeople checkNoEmailInfo() {
        // Same as checkInfo without the two email checks. The email text is still saved and
        // returned, even when it is empty or malformed.
        if (Validator.isEmpty(etName.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_hint), null);
            return null;
        }
        if (Validator.isEmpty(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.common_hotel_reserve_contact_phone_hint), null);
            return null;
        }
        if (!Validator.isMobile(etPhone.getText().toString())) {
            DialogUtil.showAlert(ctx, ctx.getString(R.string.p_travel_edit_passage_warn_phone), null);
            return null;
        }
        ContactPeople ContactPeople = new ContactPeople();
        ContactPeople.setContactName(etName.getText().toString());
        ContactPeople.setContactPhone(etPhone.getText().toString());
        ContactPeople.setContactMail(etEmail.getText().toString());
        PrefManager.saveString(ctx, "B_ContactPeople", gson.toJson(ContactPeople));

        return ContactPeople;
    }

    @OnClick(R.id.et_name)
    public void selContactName() {
        // The context is cast to TbiAppActivity, so this view needs that activity type. An empty
        // CarContact, the stored list and the three fields go to the service's selContacDialog.
        CarContact carContact = new CarContact();
        TbiAppActivity activity = (TbiAppActivity) ctx;
        activity.getTbiService().selContacDialog(contactList, carContact, etName, etPhone, etEmail);

    }


    public void setContactList(List<CarContact> contactLists) {
        this.contactList = contactLists;
        // The name field's drawables are removed only for a list of exactly one contact; a null or
        // empty list keeps them.
        if (ListUtil.isNotEmpty(contactLists) && contactLists.size() <= 1) {
            etName.setCompoundDrawables(null, null, null, null);
        }
    }
}
