/*
 * Runs the screen where a user applies for an invoice on one order. On creation it reads the order
 * number and type from the launching intent, starts one request for the order's product details
 * and another for the saved buyer title, and selects company title mode. Choosing passengers
 * queries the rows that can be invoiced for them. A selection change in that list recomputes
 * invoiceType, which sets which title fields are shown and marked required. Submitting validates
 * the form against the same invoiceType and isPersonType, sends the apply request, and re-queries
 * the list once the reply is shown.
 */
package com.brisatix.app.shop.view.persion.invoice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatix.app.lib.util.ListUtil;
import com.brisatix.app.lib.util.Validator;
import com.brisatix.app.lib.util.ui.DialogUtil;
import com.brisatix.app.shop.R;
import com.brisatix.app.shop.adapter.persion.invoice.InvoiceOpenListAdapter;
import com.brisatix.app.shop.adapter.persion.invoice.InvoicePassengerAdapter;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.InvoiceTypeCodeEnum;
import com.brisatix.app.shop.constant.OrderTypeEnum;
import com.brisatix.app.shop.entity.persion.invoice.InvoiceTitleInfo;
import com.brisatix.app.shop.entity.persion.request.InvoiceApplyRequest;
import com.brisatix.app.shop.entity.persion.request.InvoiceApplyRequestBuilder;
import com.brisatix.app.shop.entity.persion.response.AvailableVOListDTO;
import com.brisatix.app.shop.entity.persion.response.InvoiceOpenInfo;
import com.brisatix.app.shop.entity.persion.response.InvoiceProductInfo;
import com.brisatix.app.shop.entity.persion.response.PassengerBaseVOListDTO;
import com.brisatix.app.shop.service.impl.InvoiceServiceImpl;
import com.brisatix.app.shop.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @describe:个人发票开票页面
 */
@ContentView(R.layout.activity_invoice_open)
public class InvoiceOpenActivity extends InvoiceCommonActivity<InvoiceServiceImpl> {

    @ViewInject(R.id.tv_invoice_title_name)
    private TextView tvInvoiceTitleName;
    @ViewInject(R.id.tv_invoice_nsr_code_name)
    private TextView tvInvoiceNsrCodeName;
    @ViewInject(R.id.tv_invoice_phone_name)
    private TextView tvInvoicePhoneName;
    @ViewInject(R.id.tv_invoice_email)
    private TextView tvInvoiceEmail;
    @ViewInject(R.id.tv_invoice_address)
    private TextView tvInvoiceAddress;

    @ViewInject(R.id.rv_invoice_list)
    private RecyclerView rvInvoiceList;
    @ViewInject(R.id.rv_passenger)
    private RecyclerView rvPassenger;
    @ViewInject(R.id.btn_invoice_title_corp)
    private Button btnInvoiceTitleCorp;
    @ViewInject(R.id.btn_invoice_title_person)
    private Button btnInvoiceTitlePerson;
    @ViewInject(R.id.et_invoice_title)
    private EditText etInvoiceTitle;
    @ViewInject(R.id.tv_invoice_nsr_code_title)
    private TextView tvInvoiceNsrCodeTitle;
    @ViewInject(R.id.tv_invoice_bank)
    private TextView tvInvoiceBank;
    @ViewInject(R.id.tv_invoice_bank_account)
    private TextView tvInvoiceBankAccount;
    @ViewInject(R.id.tv_invoice_company)
    private TextView tvInvoiceCompany;
    @ViewInject(R.id.tv_invoice_phone)
    private TextView tvInvoicePhone;
    @ViewInject(R.id.et_invoice_address)
    private TextInputEditText etInvoiceAddress;
    @ViewInject(R.id.et_invoice_email)
    private TextInputEditText etInvoiceEmail;
    @ViewInject(R.id.cl_invoice_nsr_code)
    private ConstraintLayout clInvoiceNsrCode;
    @ViewInject(R.id.iv_invoice_title_select)
    private ImageView ivInvoiceTitleSelect;//选择发票抬头箭头
    @ViewInject(R.id.cl_invoice_select_title)
    private ConstraintLayout clInvoiceSelectTitle;//选择发票抬头布局
    @ViewInject(R.id.ll_title_more)
    private LinearLayout llTitleMore;//更多抬头内容
    @ViewInject(R.id.tv_invoice_title_more)
    private TextView tvInvoiceTitleMore;//更多抬头
    @ViewInject(R.id.iv_invoice_title_more)
    private ImageView ivInvoiceTitleMore;//更多抬头箭头
    @ViewInject(R.id.cl_invoice_title_more)
    private ConstraintLayout clInvoiceTitleMore;//更多抬头布局
    @ViewInject(R.id.et_invoice_phone)
    private TextInputEditText etInvoicePhone;//联系电话
    @ViewInject(R.id.tv_invoice_receiver)
    private TextView tvInvoiceReceiver;//收件人姓名
    @ViewInject(R.id.et_invoice_receiver)
    private TextInputEditText etInvoiceReceiver;//收件人姓名
    @ViewInject(R.id.cl_invoice_title_top)
    private ConstraintLayout clInvoiceTitleTop;//发票抬头顶部布局
    @ViewInject(R.id.cl_invoice_title_bottom)
    private ConstraintLayout clInvoiceTitleBottom;//发票抬头底部布局
    @ViewInject(R.id.ll_title_content)
    private LinearLayout llTitleContent;//发票抬头

    /**
     * Set only by selectCorp and selectPerson. It gates the tax number check in invoiceOpen and is
     * sent as the request's title type.
     */
    private int isPersonType = 1;//1公司 2个人
    private boolean showMore = false;//是否显示更多抬头
    /**
     * Null until the first successful list refresh, and replaced on each one after that;
     * invoiceOpen and updateTitleView check it before reading its mdatas.
     */
    private InvoiceOpenListAdapter openListAdapter;//可开发票列表适配器
    /**
     * Holds 0, 1 or 2 as derived in updateTitleView. It drives both the layout and the validation
     * in invoiceOpen, and keeps its last value until the next recompute.
     */
    private int invoiceType = 0;//选中发票类型
    /**
     * 选中的乘机人id列表
     */
    private String passengerIds = null;
    /**
     * 发票抬头
     */
    private InvoiceTitleInfo invoiceTitleInfo;


    /**
     * The requests start before the simulated click, and the click runs selectCorp, so company
     * mode and its styling are in place before any saved title arrives in a callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initProductInfo();
        btnInvoiceTitleCorp.performClick();
        clInvoiceTitleMore.setVisibility(View.VISIBLE);
    }

    /**
     * The extras must be present or requireNonNull throws, and orderType must be non-null because
     * updateView calls equals on it. The product request shows a progress dialog and then either
     * fills the product section or shows the server message. The title request shows no dialog and
     * fills the form only when it succeeds with an existsFlag of "-1"; otherwise the form stays
     * empty.
     */
    private void initProductInfo() {
        //初始化单例中订单信息
        productManager = ProductManager.getInstance();
        orderNo = Objects.requireNonNull(getIntent().getExtras()).getString("orderNo");
        orderType = getIntent().getExtras().getString("orderType");
        productManager.setOrderNo(orderNo);
        productManager.setOrderType(orderType);
        DialogUtil.showProgressByApi(ctx, false);
        getTbiService().getProductInfo(orderNo, orderType, result -> {
            DialogUtil.dismissProgress();
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                updateView(result.getContent());
            } else {
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
        //获取发票抬头信息
        getTbiService().getInvoiceTitle(result -> {
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                if (result.getContent() != null && "-1".equals(result.getContent().getExistsFlag())) {
                    if (result.getContent() != null) {
                        setTitleDateToView(result.getContent());
                    }
                }
            }
        });
    }

    /**
     * 设置发票抬头布局
     *
     * @param content
     */
    private void setTitleDateToView(InvoiceTitleInfo content) {
        // Caches the title, sets its titleType to 1 when it has a tax number and to 2 otherwise,
        // and switches the mode buttons to match. The isPersonType check stops a loop: selectCorp
        // calls back into this method for a title with a tax number, so clicking the company
        // button while already in company mode would recurse endlessly. The clicks come before the
        // setText calls because selectPerson clears the form; filling it afterwards keeps the
        // values.
        invoiceTitleInfo = content;
        if (invoiceTitleInfo.getBuyerTaxNo() != null) {
            invoiceTitleInfo.setTitleType(1);
            if (isPersonType != 1) {
                btnInvoiceTitleCorp.performClick();
            }
            etInvoiceTitle.setInputType(InputType.TYPE_NULL);
        } else {
            invoiceTitleInfo.setTitleType(2);
            btnInvoiceTitlePerson.performClick();
            etInvoiceTitle.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        etInvoiceTitle.setText(content.getBuyerTitle());
        tvInvoiceNsrCodeTitle.setText(content.getBuyerTaxNo());
        tvInvoiceBank.setText(content.getBuyerBank());
        tvInvoiceBankAccount.setText(content.getBuyerBankAccount());
        tvInvoiceCompany.setText(content.getBuyerRegisterAddress());
        tvInvoicePhone.setText(content.getBuyerRegisterPhone());
        etInvoiceAddress.setText(content.getBuyerAddress());
        etInvoiceEmail.setText(content.getBuyerEmail());
        etInvoicePhone.setText(content.getBuyerPhone());
        etInvoiceReceiver.setText(content.getBuyerRecipient());

    }

    /**
     * 清除发票抬头布局
     */
    private void clearTitleDateView() {
        // Empties the title, tax number, bank, bank account, registered address and registered
        // phone only. The mailing address, email, contact phone and recipient keep their text.
        etInvoiceTitle.setText(null);
        tvInvoiceNsrCodeTitle.setText(null);
        tvInvoiceBank.setText(null);
        tvInvoiceBankAccount.setText(null);
        tvInvoiceCompany.setText(null);
        tvInvoicePhone.setText(null);
    }

    /**
     * The right-hand header text shown here is the action handled by goHis.
     */
    private void initTitle() {
        commonTopTitleLayout1MiddleTitle.setText(getString(R.string.invoice_open));
        commonTopTitleLayout1RightTv.setText(getResources().getString(R.string.invoice_open_his));
        commonTopTitleLayout1RightTv.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the product info in ProductManager, then shows at most one product section, chosen by
     * orderType. Any other order type shows no product section, but the passenger grid is built in
     * every case.
     */
    private void updateView(InvoiceProductInfo content) {
        productManager.setProductInfo(content);
        if (orderType.equals(OrderTypeEnum.AIR.getCode())) {
            invoiceIncludeAir.setVisibility(View.VISIBLE);
            initAirProductView(content.getOrderProductInfoVO().getFlightProductDetail());
        } else if (orderType.equals(OrderTypeEnum.HOTEL.getCode())) {
            invoiceIncludeHotel.setVisibility(View.VISIBLE);
            initHotelProductView(content.getOrderProductInfoVO().getHotelProductDetail());
        } else if (orderType.equals(OrderTypeEnum.TRAIN.getCode())) {
            invoiceIncludeTrain.setVisibility(View.VISIBLE);
            initTrainProductView(content.getOrderProductInfoVO().getTrainProductDetail());
        }
        initPassengerView(content.getPassengerBaseVOList());

    }

    /**
     * Lays passengers out three per row. On each item click the listener rescans the whole list
     * for entries with isSelect set and joins their ids with commas. For selected ids 7 and 9 the
     * builder holds "7,9,", and the substring drops the last comma to give "7,9". The local
     * builder shadows the field, hence this.passengerIds. With nothing selected it clears the
     * invoice list and returns without querying.
     */
    private void initPassengerView(List<PassengerBaseVOListDTO> content) {
        InvoicePassengerAdapter adapter = new InvoicePassengerAdapter(content, R.layout.item_invoice_passenger);
        adapter.setOnItemClickListen(dto -> {
            StringBuilder passengerName = new StringBuilder();
            StringBuilder passengerIds = new StringBuilder();
            for (PassengerBaseVOListDTO dtoChild : content) {
                if (dtoChild.isSelect()) {
                    passengerName.append(dtoChild.getName());
                    passengerName.append(",");
                    passengerIds.append(dtoChild.getId());
                    passengerIds.append(",");
                }
            }
            String passengerIdsStr = passengerIds.toString().trim();
            if (Validator.isBlank(passengerIdsStr)) {
                if (openListAdapter != null) {
                    openListAdapter.clear();
                }
                return;
            }
            this.passengerIds = passengerIdsStr.substring(0, passengerIdsStr.length() - 1);
            if (!Validator.isBlank(this.passengerIds)) {
                queryOpenListData();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ctx, 3);
        rvPassenger.setLayoutManager(gridLayoutManager);
        rvPassenger.setAdapter(adapter);
    }

    /**
     * A null response hides the whole title area and leaves the earlier adapter in place.
     * Otherwise each refresh creates a new adapter, and that adapter's select callback runs
     * updateTitleView.
     */
    private void updateInvoiceOpenList(InvoiceOpenInfo content) {
        if (content == null) {
            llTitleContent.setVisibility(View.GONE);
            return;
        }
        openListAdapter = new InvoiceOpenListAdapter(content.getAvailableVOList(), R.layout.item_invoice_open_info);
        openListAdapter.setContext(ctx);
        openListAdapter.setSelectCallback(() -> updateTitleView());
        rvInvoiceList.setLayoutManager(new LinearLayoutManager(ctx));
        rvInvoiceList.setAdapter(openListAdapter);
    }

    /**
     * 更新发票抬头界面
     */
    private void updateTitleView() {
        // Skips rows without a type code. An itinerary receipt code sets 0, a code accepted by
        // isETicket sets 1, and any other code sets 2 and ends the scan, so 2 overrides everything
        // else. Between 0 and 1 the last non-blank row decides: codes [e-ticket, itinerary] give
        // 0, while [itinerary, e-ticket] give 1. An empty list, or one with only blank codes,
        // leaves 0.
        if (openListAdapter == null) {
            return;
        }
        invoiceType = 0;
        List<AvailableVOListDTO> availableVOListDTOList = openListAdapter.mdatas;
        for (AvailableVOListDTO availableDto : availableVOListDTOList) {
            if (Validator.isBlank(availableDto.getInvoiceTypeCode())) {
                continue;
            }
            if (InvoiceTypeCodeEnum.ITINERARY_RECEIPT.getCode().equals(availableDto.getInvoiceTypeCode())) {
                invoiceType = 0;
            } else if (InvoiceTypeCodeEnum.isETicket(availableDto.getInvoiceTypeCode())) {
                invoiceType = 1;
            } else {
                invoiceType = 2;
                break;
            }
        }
        switch (invoiceType) {
            // Type 0 hides the top of the title block and marks only the phone, address and
            // recipient labels. For this type invoiceOpen checks recipient, contact phone and
            // address.
            case 0:
                //显示发票抬头
                llTitleContent.setVisibility(View.VISIBLE);
                //隐藏发票抬头顶部
                clInvoiceTitleTop.setVisibility(View.GONE);
                //显示发票抬头底部
                clInvoiceTitleBottom.setVisibility(View.VISIBLE);
                //设置必填样式
                setTextViewImportView(tvInvoiceTitleName, false);
                setTextViewImportView(tvInvoiceNsrCodeName, false);
                setTextViewImportView(tvInvoicePhoneName, true);
                setTextViewImportView(tvInvoiceEmail, false);
                setTextViewImportView(tvInvoiceAddress, true);
                setTextViewImportView(tvInvoiceReceiver, true);
                break;
            // Type 1 requires title, tax number and email. Address and recipient become required
            // only when hasPticket finds a non-electronic row, which matches the split in
            // invoiceOpen.
            case 1:
                //显示发票抬头
                llTitleContent.setVisibility(View.VISIBLE);
                //显示发票抬头顶部
                clInvoiceTitleTop.setVisibility(View.VISIBLE);
                //显示发票抬头底部
                clInvoiceTitleBottom.setVisibility(View.VISIBLE);
                //设置必填样式
                setTextViewImportView(tvInvoiceTitleName, true);
                setTextViewImportView(tvInvoiceNsrCodeName, true);
                setTextViewImportView(tvInvoicePhoneName, false);
                setTextViewImportView(tvInvoiceEmail, true);
                if (hasPticket()) {//纸质发票
                    setTextViewImportView(tvInvoiceAddress, true);
                    setTextViewImportView(tvInvoiceReceiver, true);
                } else {//电子发票
                    setTextViewImportView(tvInvoiceAddress, false);
                    setTextViewImportView(tvInvoiceReceiver, false);
                }

                break;
            // Type 2 marks every label required except email, which is required only when
            // hasEticket finds an electronic row; invoiceOpen applies the same split.
            case 2:
                //显示发票抬头
                llTitleContent.setVisibility(View.VISIBLE);
                //显示发票抬头顶部
                clInvoiceTitleTop.setVisibility(View.VISIBLE);
                //显示发票抬头底部
                clInvoiceTitleBottom.setVisibility(View.VISIBLE);
                //设置必填样式
                setTextViewImportView(tvInvoiceTitleName, true);
                setTextViewImportView(tvInvoiceNsrCodeName, true);
                setTextViewImportView(tvInvoicePhoneName, true);
                setTextViewImportView(tvInvoiceAddress, true);
                setTextViewImportView(tvInvoiceReceiver, true);
                //设置必填样式
                if (hasEticket()) {
                    setTextViewImportView(tvInvoiceEmail, true);
                } else {
                    setTextViewImportView(tvInvoiceEmail, false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * setCompoundDrawables draws a drawable at its own bounds, so the 20 by 20 pixel bounds must
     * be set first or the marker has no size.
     */
    public void setTextViewImportView(TextView textView, boolean isImportStatus) {
        if (isImportStatus) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_important);
            drawable.setBounds(0, 0, 20, 20);
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 选择发票抬头
     *
     * @param view
     */
    @Event(R.id.cl_invoice_select_title)
    private void selectTitle(View view) {
        // Request code 1001 is the one onActivityResult handles.
        IntentUtil.get().goActivityResult(ctx, InvoiceSelectTitleActivity.class, 1001);
    }

    /**
     * Only a successful result for request 1001 is handled. The chosen title arrives under the
     * "invoiceTitleInfo" extra, and setTitleDateToView also switches mode depending on whether it
     * has a tax number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            invoiceTitleInfo = (InvoiceTitleInfo) data.getExtras().get("invoiceTitleInfo");
            setTitleDateToView(invoiceTitleInfo);
        }
    }

    /**
     * 申请开票
     *
     * @param view
     */
    @Event(R.id.btn_invoice_open)
    private void invoiceOpen(View view) {
        // Each row with a type code becomes one apply detail. Its union list holds the row's own
        // content type followed by those of its merged rows, so a row of content type A with
        // merged rows B and C sends [A, B, C]. Rows without a code are left out. A null adapter
        // means no list has loaded yet, so the method stops with an alert.
        List<InvoiceApplyRequest.ApplyDetailReqVOListDTO> applyDetailReqVOList = new ArrayList<>(6);
        if (openListAdapter == null) {
            DialogUtil.showAlert(ctx, "请先选择开票人", null);
            return;
        }
        List<AvailableVOListDTO> list = openListAdapter.mdatas;
        for (AvailableVOListDTO dto : list) {
            if (Validator.isNotEmpty(dto.getInvoiceTypeCode())) {
                InvoiceApplyRequest.ApplyDetailReqVOListDTO applyDetail = new InvoiceApplyRequest.ApplyDetailReqVOListDTO();
                applyDetail.setInvoiceTypeCode(dto.getInvoiceTypeCode());
                List<AvailableVOListDTO> mergeAvailableVOList = dto.getMergeAvailableVOList();
                List<String> unionList = new ArrayList<>(6);
                unionList.add(dto.getContentType());
                if (ListUtil.isNotEmpty(mergeAvailableVOList)) {
                    for (AvailableVOListDTO availableVOListDTO : mergeAvailableVOList) {
                        unionList.add(availableVOListDTO.getContentType());
                    }
                }
                applyDetail.setUnionList(unionList);
                applyDetailReqVOList.add(applyDetail);
            }
        }
        if (ListUtil.isEmpty(applyDetailReqVOList)) {
            DialogUtil.showAlert(ctx, "请选择要开票的内容", null);
            return;
        }
        InvoiceApplyRequestBuilder builder = InvoiceApplyRequestBuilder.anInvoiceApplyRequest();
        String invoiceTitle = etInvoiceTitle.getText().toString().trim();
        String invoiceNsrCode = tvInvoiceNsrCodeTitle.getText().toString().trim();
        String invoiceBank = tvInvoiceBank.getText().toString().trim();
        String invoiceBankAccount = tvInvoiceBankAccount.getText().toString().trim();
        String invoiceCompany = tvInvoiceCompany.getText().toString().trim();
        String invoicePhone = tvInvoicePhone.getText().toString().trim();
        String invoiceAddress = etInvoiceAddress.getText().toString().trim();
        String invoiceEmail = etInvoiceEmail.getText().toString().trim();
        String invoicePersonPhone = etInvoicePhone.getText().toString().trim();
        String invoicePersonName = etInvoiceReceiver.getText().toString().trim();
        // Follows the invoiceType last set by updateTitleView and stops at the first missing field
        // with a toast. The tax number is checked only when isPersonType is 1.
        switch (invoiceType) {
            case 0:
                if (checkReceiverInfo(invoiceAddress, invoicePersonPhone, invoicePersonName)) {
                    return;
                }
                break;
            case 1:
                if (Validator.isBlank(invoiceTitle)) {
                    showToast(getResources().getString(R.string.p_travel_order_confirm_invoice_title_hint));
                    return;
                }
                if (isPersonType == 1 && Validator.isBlank(invoiceNsrCode)) {
                    showToast(getResources().getString(R.string.invoice_hint_tax_id));
                    return;
                }
                // If a non-electronic row is present the full receiver set including email is
                // needed; if all rows are electronic, only the email is.
                if (hasPticket()) {
                    if (checkReceiverInfo(invoiceAddress, invoicePersonPhone, invoicePersonName, invoiceEmail)) {
                        return;
                    }
                } else {
                    if (Validator.isBlank(invoiceEmail)) {
                        showToast(getResources().getString(R.string.hint_invoice_email));
                        return;
                    }
                }
                break;
            case 2:
                if (Validator.isBlank(invoiceTitle)) {
                    showToast(getResources().getString(R.string.p_travel_order_confirm_invoice_title_hint));
                    return;
                }
                if (isPersonType == 1 && Validator.isBlank(invoiceNsrCode)) {
                    showToast(getResources().getString(R.string.invoice_hint_tax_id));
                    return;
                }
                // An electronic row adds email to the receiver checks; without one, name, phone
                // and address are enough.
                if (hasEticket()) {
                    if (checkReceiverInfo(invoiceAddress, invoicePersonPhone, invoicePersonName, invoiceEmail)) {
                        return;
                    }
                } else {
                    if (checkReceiverInfo(invoiceAddress, invoicePersonPhone, invoicePersonName)) {
                        return;
                    }
                }
                break;
            default:
                break;
        }

        // Every field goes into the request as read from the form, including empty strings.
        // passengerIds is the comma-joined list built by the passenger grid.
        InvoiceApplyRequest invoiceApplyRequest = builder.withOrderNo(orderNo)
                .withOrderType(orderType)
                .withPassengerId(passengerIds)
                .withInvoiceTitleType(isPersonType)
                .withBuyerTitle(invoiceTitle)
                .withBuyerTaxNo(invoiceNsrCode)
                .withBuyerRegisterPhone(invoicePhone)
                .withBuyerRegisterAddress(invoiceCompany)
                .withBuyerRecipient(invoicePersonName)
                .withBuyerPhone(invoicePersonPhone)
                .withBuyerEmail(invoiceEmail)
                .withBuyerBankAccount(invoiceBankAccount)
                .withBuyerBank(invoiceBank)
                .withBuyerAddress(invoiceAddress)
                .withApplyDetailReqVOList(applyDetailReqVOList)
                .build();
        DialogUtil.showProgressByApi(ctx, false);
        // The reply's message is shown whatever its code, and the alert's callback re-queries the
        // open list.
        getTbiService().doInvoiceApply(invoiceApplyRequest, result -> {
            DialogUtil.dismissProgress();
            DialogUtil.showAlert(ctx, result.getMessage(), dialog -> queryOpenListData());
        });
    }

    /**
     * Returns true at the first row with a type code that isETicket accepts. It reads
     * openListAdapter directly, so callers must first make sure the adapter is not null, as
     * updateTitleView and invoiceOpen do.
     */
    private boolean hasEticket() {
        List<AvailableVOListDTO> availableVOListDTOList = openListAdapter.mdatas;
        for (AvailableVOListDTO availableDto : availableVOListDTOList) {
            if (Validator.isBlank(availableDto.getInvoiceTypeCode())) {
                continue;
            }
            if (InvoiceTypeCodeEnum.isETicket(availableDto.getInvoiceTypeCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first row with a type code that isETicket rejects. It has the same
     * non-null adapter precondition as hasEticket.
     */
    private boolean hasPticket() {
        List<AvailableVOListDTO> availableVOListDTOList = openListAdapter.mdatas;
        for (AvailableVOListDTO availableDto : availableVOListDTOList) {
            if (Validator.isBlank(availableDto.getInvoiceTypeCode())) {
                continue;
            }
            if (!InvoiceTypeCodeEnum.isETicket(availableDto.getInvoiceTypeCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true, meaning stop, after showing a toast for the first blank field in the order
     * recipient name, contact phone, address. Returns false when all three are filled.
     */
    private boolean checkReceiverInfo(String invoiceAddress, String invoicePersonPhone, String invoicePersonName) {
        if (Validator.isBlank(invoicePersonName)) {
            showToast(getResources().getString(R.string.hint_invoice_receiver));
            return true;
        }
        if (Validator.isBlank(invoicePersonPhone)) {
            showToast(getResources().getString(R.string.hint_invoice_phone));
            return true;
        }
        if (Validator.isBlank(invoiceAddress)) {
            showToast(getResources().getString(R.string.hint_invoice_address));
            return true;
        }
        return false;
    }

    /**
     * Same contract with email added, checked in the order name, phone, email, address.
     */
    private boolean checkReceiverInfo(String invoiceAddress, String invoicePersonPhone, String invoicePersonName, String invoiceEmail) {
        if (Validator.isBlank(invoicePersonName)) {
            showToast(getResources().getString(R.string.hint_invoice_receiver));
            return true;
        }
        if (Validator.isBlank(invoicePersonPhone)) {
            showToast(getResources().getString(R.string.hint_invoice_phone));
            return true;
        }
        if (Validator.isBlank(invoiceEmail)) {
            showToast(getResources().getString(R.string.hint_invoice_email));
            return true;
        }
        if (Validator.isBlank(invoiceAddress)) {
            showToast(getResources().getString(R.string.hint_invoice_address));
            return true;
        }
        return false;
    }

    /**
     * 刷新开票列表
     */
    private void queryOpenListData() {
        // Uses the current passengerIds, so it only makes sense after a passenger selection has
        // set them. On success updateInvoiceOpenList rebuilds the list. On failure only the server
        // message is shown and the old list stays.
        DialogUtil.showProgressByApi(ctx, false);
        getTbiService().getInvoiceOpenList(orderNo, passengerIds, orderType, result -> {
            DialogUtil.dismissProgress();
            if (result.getCode() == ApiCodeEnum.SUCCESS.getCode()) {
                updateInvoiceOpenList(result.getContent());
            } else {
                DialogUtil.showAlert(ctx, result.getMessage(), null);
            }
        });
    }

    /**
     * 查看发票记录
     *
     * @param view
     */
    @Event(R.id.common_top_title_layout1_right_tv)
    private void goHis(View view) {
        // Handles the right-hand header action that initTitle makes visible.
        IntentUtil.get().goActivity(this, InvoiceHistoryActivity.class);
    }

    /**
     * Person mode hides the tax number block, the picker arrow, the more toggle and the extra
     * fields. It also makes the picker unclickable, so the title is typed by hand. Because the
     * title fields are cleared here, setTitleDateToView fills the form only after clicking this
     * button. showMore is left untouched, so returning to company mode restores the extra fields'
     * earlier state.
     */
    @Event(R.id.btn_invoice_title_person)
    private void selectPerson(View view) {
        isPersonType = 2;
        setSelectTitleTypeView(R.drawable.shape_common_radio_4_orange, View.GONE, R.color.orange_ffb427,
                R.drawable.shape_common_radio_4_white, R.color.dark);
        clInvoiceTitleMore.setVisibility(View.GONE);
        clInvoiceSelectTitle.setClickable(false);
        ivInvoiceTitleSelect.setVisibility(View.GONE);
        //输入类型为文本
        etInvoiceTitle.setInputType(InputType.TYPE_CLASS_TEXT);
        llTitleMore.setVisibility(View.GONE);
        etInvoiceTitle.setText(null);
        clearTitleDateView();
    }

    /**
     * 设置选择发票类型样式
     *
     * @param btnInvoiceTitlePersonBg        btnInvoiceTitlePerson背景drawable
     * @param personVisibility               纳税人识别号布局可见性
     * @param btnInvoiceTitlePersonTextColor btnInvoiceTitlePerson字体颜色
     * @param btnInvoiceTitleCorpBg          btnInvoiceTitleCorp背景drawable
     * @param btnInvoiceTitleCorpTextColor   btnInvoiceTitleCorp字体颜色
     */
    private void setSelectTitleTypeView(int btnInvoiceTitlePersonBg, int personVisibility, int btnInvoiceTitlePersonTextColor, int btnInvoiceTitleCorpBg, int btnInvoiceTitleCorpTextColor) {
        // One method serves both modes: the caller chooses which button gets the orange background
        // and text colour and whether the tax number block shows.
        btnInvoiceTitlePerson.setBackground(getResources().getDrawable(btnInvoiceTitlePersonBg));//个人背景
        clInvoiceNsrCode.setVisibility(personVisibility);//纳税人识别号布局
        btnInvoiceTitlePerson.setTextColor(getResources().getColor(btnInvoiceTitlePersonTextColor));//字体颜色
        btnInvoiceTitleCorp.setBackground(getResources().getDrawable(btnInvoiceTitleCorpBg));//公司背景
        btnInvoiceTitleCorp.setTextColor(getResources().getColor(btnInvoiceTitleCorpTextColor));//字体颜色
    }

    /**
     * Company mode makes the picker clickable and sets TYPE_NULL, so the title text comes from a
     * chosen title rather than typing. The extra fields follow showMore. A cached title with a tax
     * number is shown again, refilling what selectPerson cleared; a cached title without one is
     * not restored.
     */
    @Event(R.id.btn_invoice_title_corp)
    private void selectCorp(View view) {
        isPersonType = 1;
        setSelectTitleTypeView(R.drawable.shape_common_radio_4_white, View.VISIBLE, R.color.dark,
                R.drawable.shape_common_radio_4_orange, R.color.orange_ffb427);
        clInvoiceTitleMore.setVisibility(View.VISIBLE);
        clInvoiceSelectTitle.setClickable(true);//可点击
        ivInvoiceTitleSelect.setVisibility(View.VISIBLE);//显示下拉箭头
        etInvoiceTitle.setFocusable(true);
        etInvoiceTitle.setInputType(InputType.TYPE_NULL);
        if (showMore) {
            llTitleMore.setVisibility(View.VISIBLE);
        } else {
            llTitleMore.setVisibility(View.GONE);
        }
        if (invoiceTitleInfo != null && invoiceTitleInfo.getBuyerTaxNo() != null) {
            setTitleDateToView(invoiceTitleInfo);
        }
    }

    /**
     * Keeps showMore, the label text and the arrow icon in step; selectCorp reads showMore to
     * restore this state after a mode switch.
     */
    @Event(R.id.cl_invoice_title_more)
    private void showMore(View view) {
        if (!showMore) {
            showMore = true;
            llTitleMore.setVisibility(View.VISIBLE);
            tvInvoiceTitleMore.setText(getString(R.string.invoice_title_more_close));
            ivInvoiceTitleMore.setBackgroundResource(R.mipmap.ic_common_up_arrow_gray);
        } else {
            showMore = false;
            llTitleMore.setVisibility(View.GONE);
            tvInvoiceTitleMore.setText(getString(R.string.invoice_title_more));
            ivInvoiceTitleMore.setBackgroundResource(R.mipmap.ic_common_down_arrow_gray);
        }

    }


}
