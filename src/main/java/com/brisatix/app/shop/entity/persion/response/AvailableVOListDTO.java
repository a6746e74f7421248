/*
 * Maps one available-invoice entry from JSON through Gson. It also carries several fields that the
 * app sets itself. The annotated fields follow their SerializedName keys. InvoiceTypeName,
 * InvoiceTypeCode, mergeAvailableVOList and isChild have no annotation, so Gson derives their keys
 * from the field names and its naming policy. mergeAvailableVOList holds further
 * AvailableVOListDTO objects, which lets entries nest into a tree, and isChild flags an entry as a
 * nested one.
 */
package com.brisatix.app.shop.entity.persion.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableVOListDTO {

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("invoiceContent")
    private String invoiceContent;

    /**
     * Because this field is typed Object, Gson fills it with its generic form (a map for a JSON
     * object, a list, a string, a number or a boolean). Callers must cast or convert the value
     * before use.
     */
    @SerializedName("invoiceProductInfo")
    private Object invoiceProductInfo;

    @SerializedName("invoiceTotalPrice")
    private String invoiceTotalPrice;

    @SerializedName("invoiceTypeVOList")
    private List<InvoiceTypeVOListDTO> invoiceTypeVOList;

    /**
     * Inside this class the unqualified name resolves to the static nested PassengerBaseVOListDTO
     * defined at the end, not to any top-level class of the same name.
     */
    @SerializedName("passengerBaseVOList")
    private List<PassengerBaseVOListDTO> passengerBaseVOList;

    /**
     * This field is also typed Object, so a JSON object arrives as Gson's generic map rather than
     * a typed class.
     */
    @SerializedName("passengerDetailMap")
    private Object passengerDetailMap;

    @SerializedName("tradingId")
    private String tradingId;
    /**
     * The name starts with a capital letter, so without a SerializedName the default Gson key is
     * exactly InvoiceTypeName. It only matches a payload key spelled the same way.
     */
    private String InvoiceTypeName;

    public List<AvailableVOListDTO> getMergeAvailableVOList() {
        return mergeAvailableVOList;
    }

    public void setMergeAvailableVOList(List<AvailableVOListDTO> mergeAvailableVOList) {
        this.mergeAvailableVOList = mergeAvailableVOList;
    }

    /**
     * This self-typed list lets one entry hold others of the same shape. Nothing here sets isChild
     * on the members when the list is assigned, so that flag must be kept in step separately.
     */
    private List<AvailableVOListDTO> mergeAvailableVOList;
    private boolean isChild;

    public String getInvoiceTypeCode() {
        return InvoiceTypeCode;
    }

    public void setInvoiceTypeCode(String invoiceTypeCode) {
        InvoiceTypeCode = invoiceTypeCode;
    }

    /**
     * Also capitalised and unannotated, unlike the invoiceTypeCode key used in
     * ApplyHistoryListDTO.
     */
    private String InvoiceTypeCode;

    public String getInvoiceTypeName() {
        return InvoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        InvoiceTypeName = invoiceTypeName;
    }

    /**
     * The bean-style accessor pair isChild and setChild wraps the isChild field. Property-based
     * tools see the property as child, while Gson sees the field name isChild.
     */
    public boolean isChild() {
        return isChild;
    }

    public void setChild(boolean child) {
        isChild = child;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public Object getInvoiceProductInfo() {
        return invoiceProductInfo;
    }

    public void setInvoiceProductInfo(Object invoiceProductInfo) {
        this.invoiceProductInfo = invoiceProductInfo;
    }

    public String getInvoiceTotalPrice() {
        return invoiceTotalPrice;
    }

    public void setInvoiceTotalPrice(String invoiceTotalPrice) {
        this.invoiceTotalPrice = invoiceTotalPrice;
    }

    public List<InvoiceTypeVOListDTO> getInvoiceTypeVOList() {
        return invoiceTypeVOList;
    }

    public void setInvoiceTypeVOList(List<InvoiceTypeVOListDTO> invoiceTypeVOList) {
        this.invoiceTypeVOList = invoiceTypeVOList;
    }

    public List<PassengerBaseVOListDTO> getPassengerBaseVOList() {
        return passengerBaseVOList;
    }

    public void setPassengerBaseVOList(List<PassengerBaseVOListDTO> passengerBaseVOList) {
        this.passengerBaseVOList = passengerBaseVOList;
    }

    public Object getPassengerDetailMap() {
        return passengerDetailMap;
    }

    public void setPassengerDetailMap(Object passengerDetailMap) {
        this.passengerDetailMap = passengerDetailMap;
    }

    public String getTradingId() {
        return tradingId;
    }

    public void setTradingId(String tradingId) {
        this.tradingId = tradingId;
    }

    /**
     * Holds id and name as plain Gson-mapped strings. Being static, instances do not depend on an
     * enclosing AvailableVOListDTO.
     */
    public static class PassengerBaseVOListDTO {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
