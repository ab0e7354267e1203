/*
 * Holds one provider's settings as a flat bean with no logic of its own: every value is stored and
 * returned unchanged through a getter and setter pair. The bulk of it is ten numbered input slots,
 * field1 to field10, each made of the same five members (content, datatype, ismandatory, label,
 * type) plus a matching showfieldN string. Around those sit the amount block, the mn block, the
 * provider identity strings and the numeric limits. No member depends on another, so setters can
 * run in any order and a value that is never set keeps its Java default or its initializer.
 */
package com.welbetra.model;

public class GetOperatorBean extends BaseSerializable {

    /**
     * The three amount strings start as null, not empty, so code that reads them before they are
     * set must allow for null.
     */
    private String   amtcontent;
    private String amtlabel;
    private String amttype;
    /**
     * A primitive boolean defaults to false, so when nothing sets this flag it reads as disabled
     * rather than absent.
     */
    private boolean enablefetchbill;
    /**
     * Each numbered slot repeats the same five members, and the slots are declared in text order
     * (10 before 1), not number order. Declaration order has no effect here, because every
     * accessor names its field directly. Adding an eleventh slot means adding five fields, ten
     * accessors and a showfield11 with its pair.
     */
    private String field10content;
    private String field10datatype;
    /**
     * The mandatory flags are primitives that default to false, while their String siblings
     * default to null. A slot whose flag was never set therefore reads as optional, not as
     * unknown.
     */
    private boolean field10ismandatory;
    private String field10label;
    private String field10type;
    /**
     * The slots share no state: setting field1content leaves field1label, field1type and every
     * other slot as they were.
     */
    private String field1content;
    private String field1datatype;
    private boolean field1ismandatory;
    private String field1label;
    private String field1type;
    private String field2content;
    private String field2datatype;
    private boolean field2ismandatory;
    private String field2label;
    private String field2type;
    private String field3content;
    private String field3datatype;
    private boolean field3ismandatory;
    private String field3label;
    private String field3type;
    private String field4content;
    private String field4datatype;
    private boolean field4ismandatory;
    private String field4label;
    private String field4type;
    private String field5content;
    private String field5datatype;
    private boolean field5ismandatory;
    private String field5label;
    private String field5type;
    private String field6content;
    private String field6datatype;
    private boolean field6ismandatory;
    private String field6label;
    private String field6type;
    private String field7content;
    private String field7datatype;
    private boolean field7ismandatory;
    private String field7label;
    private String field7type;
    private String field8content;
    private String field8datatype;
    private boolean field8ismandatory;
    private String field8label;
    private String field8type;
    private String field9content;
    private String field9datatype;
    private boolean field9ismandatory;
    private String field9label;
    private String field9type;
    /**
     * These two flags are kept as text, not booleans, so callers have to compare the string
     * themselves, and both are null until set.
     */
    private String   isbbps;
    private String   isenabled;



    /**
     * The mn label and datatype are independent strings with no link to the length limits declared
     * further down.
     */
    private String mndatatype;
    private String mnlabel;
    /**
     * The provider identity strings are null until set, and nothing here checks that any of them
     * is filled or that they agree with each other.
     */
    private String   providercode;
    private String providericon;
    private String providername;
    private String providersmscode;

    /**
     * Returns the stored text as is, with no conversion to a boolean, so null comes back when the
     * setter was never called.
     */
    public String getIsbbps() {
        return isbbps;
    }

    public void setIsbbps(String isbbps) {
        this.isbbps = isbbps;
    }

    public String getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    /**
     * There is one showfieldN string per numbered slot, and showfield10 sits between 1 and 2
     * because the names are sorted as text. Each getShowfieldN and setShowfieldN pair matches its
     * slot by number, not by where it is declared.
     */
    private String providertype;
    private String showfield1;
    private String showfield10;
    private String showfield2;
    private String showfield3;
    private String showfield4;
    private String showfield5;
    private String showfield6;
    private String showfield7;
    private String showfield8;
    private String showfield9;
    /**
     * The length and amount limits are primitive ints starting at 0, so an unset range reads as 0
     * to 0. The setters store any int unchanged, including negatives, and nothing checks that the
     * minimum is at most the maximum.
     */
    private int mnlengthmin=0;
    private int mnlengthmax=0;
    /**
     * The amount limits hold whole numbers only. A fractional limit has no place in these fields
     * and would have to be carried in one of the String members.
     */
    private int minamt=0;
    private int maxamt=0;

    /**
     * Reads the field declared just below. Java allows this, and the field already holds its
     * empty-string initializer by the time any instance method runs.
     */
    public String getIsfixedprice() {
        return isfixedprice;
    }

    public void setIsfixedprice(String isfixedprice) {
        this.isfixedprice = isfixedprice;
    }

    /**
     * Unlike most String members here, these three start as empty strings rather than null. On a
     * new bean, calls such as isEmpty() work without a null check, but passing null to a setter
     * still puts null back.
     */
    private String isfixedprice="";
    private String price="";
    private String note="";

    public String getPrice() {
        return price;
    }

    public String getNote() {
        return note;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNote(String note) {
        this.note = note;
    }



    public String getAmtcontent() {
        return amtcontent;
    }

    public String getAmtlabel() {
        return amtlabel;
    }

    public String getAmttype() {
        return amttype;
    }

    /**
     * Boolean properties use an "is" getter, so bean-introspection tools see this as the property
     * enablefetchbill, alongside setEnablefetchbill.
     */
    public boolean isEnablefetchbill() {
        return enablefetchbill;
    }

    public String getField10content() {
        return field10content;
    }

    public String getField10datatype() {
        return field10datatype;
    }

    /**
     * The getter is prefixed "is" because the field is a boolean, which gives the doubled name
     * "isField10ismandatory". The bean property it exposes is still field10ismandatory.
     */
    public boolean isField10ismandatory() {
        return field10ismandatory;
    }

    public String getField10label() {
        return field10label;
    }

    public String getField10type() {
        return field10type;
    }

    /**
     * The slot-one getters return their fields directly, so a caller gets back exactly what the
     * matching setter last stored, null included.
     */
    public String getField1content() {
        return field1content;
    }

    public String getField1datatype() {
        return field1datatype;
    }

    public boolean isField1ismandatory() {
        return field1ismandatory;
    }

    public String getField1label() {
        return field1label;
    }

    public String getField1type() {
        return field1type;
    }

    public String getField2content() {
        return field2content;
    }

    public String getField2datatype() {
        return field2datatype;
    }

    public boolean isField2ismandatory() {
        return field2ismandatory;
    }

    public String getField2label() {
        return field2label;
    }

    public String getField2type() {
        return field2type;
    }

    public String getField3content() {
        return field3content;
    }

    public String getField3datatype() {
        return field3datatype;
    }

    public boolean isField3ismandatory() {
        return field3ismandatory;
    }

    public String getField3label() {
        return field3label;
    }

    public String getField3type() {
        return field3type;
    }

    public String getField4content() {
        return field4content;
    }

    public String getField4datatype() {
        return field4datatype;
    }

    public boolean isField4ismandatory() {
        return field4ismandatory;
    }

    public String getField4label() {
        return field4label;
    }

    public String getField4type() {
        return field4type;
    }

    public String getField5content() {
        return field5content;
    }

    public String getField5datatype() {
        return field5datatype;
    }

    public boolean isField5ismandatory() {
        return field5ismandatory;
    }

    public String getField5label() {
        return field5label;
    }

    public String getField5type() {
        return field5type;
    }

    public String getField6content() {
        return field6content;
    }

    public String getField6datatype() {
        return field6datatype;
    }

    public boolean isField6ismandatory() {
        return field6ismandatory;
    }

    public String getField6label() {
        return field6label;
    }

    public String getField6type() {
        return field6type;
    }

    public String getField7content() {
        return field7content;
    }

    public String getField7datatype() {
        return field7datatype;
    }

    public boolean isField7ismandatory() {
        return field7ismandatory;
    }

    public String getField7label() {
        return field7label;
    }

    public String getField7type() {
        return field7type;
    }

    public String getField8content() {
        return field8content;
    }

    public String getField8datatype() {
        return field8datatype;
    }

    public boolean isField8ismandatory() {
        return field8ismandatory;
    }

    public String getField8label() {
        return field8label;
    }

    public String getField8type() {
        return field8type;
    }

    public String getField9content() {
        return field9content;
    }

    public String getField9datatype() {
        return field9datatype;
    }

    public boolean isField9ismandatory() {
        return field9ismandatory;
    }

    public String getField9label() {
        return field9label;
    }

    public String getField9type() {
        return field9type;
    }

    /**
     * These getters return the raw stored strings, so a null here means the value was never set or
     * was set to null.
     */
    public String getMndatatype() {
        return mndatatype;
    }

    public String getMnlabel() {
        return mnlabel;
    }

    public String getProvidercode() {
        return providercode;
    }

    public String getProvidericon() {
        return providericon;
    }

    public String getProvidername() {
        return providername;
    }

    public String getProvidersmscode() {
        return providersmscode;
    }

    public String getProvidertype() {
        return providertype;
    }

    public String getShowfield1() {
        return showfield1;
    }

    public String getShowfield10() {
        return showfield10;
    }

    public String getShowfield2() {
        return showfield2;
    }

    public String getShowfield3() {
        return showfield3;
    }

    public String getShowfield4() {
        return showfield4;
    }

    public String getShowfield5() {
        return showfield5;
    }

    public String getShowfield6() {
        return showfield6;
    }

    public String getShowfield7() {
        return showfield7;
    }

    public String getShowfield8() {
        return showfield8;
    }

    public String getShowfield9() {
        return showfield9;
    }


    /**
     * Every setter below stores its argument unchanged, with no trimming, validation or copying,
     * and it overwrites any earlier value.
     */
    public void setAmtcontent(String amtcontent) {
        this.amtcontent = amtcontent;
    }

    public void setAmtlabel(String amtlabel) {
        this.amtlabel = amtlabel;
    }

    public void setAmttype(String amttype) {
        this.amttype = amttype;
    }

    /**
     * Takes a primitive boolean, so a caller holding a Boolean must unbox it first, and a null
     * Boolean throws at the call site.
     */
    public void setEnablefetchbill(boolean enablefetchbill) {
        this.enablefetchbill = enablefetchbill;
    }

    public void setField10content(String field10content) {
        this.field10content = field10content;
    }

    public void setField10datatype(String field10datatype) {
        this.field10datatype = field10datatype;
    }

    /**
     * Storing false here is the same as never calling this setter, since false is also the field's
     * default.
     */
    public void setField10ismandatory(boolean field10ismandatory) {
        this.field10ismandatory = field10ismandatory;
    }

    public void setField10label(String field10label) {
        this.field10label = field10label;
    }

    public void setField10type(String field10type) {
        this.field10type = field10type;
    }

    public void setField1content(String field1content) {
        this.field1content = field1content;
    }

    public void setField1datatype(String field1datatype) {
        this.field1datatype = field1datatype;
    }

    public void setField1ismandatory(boolean field1ismandatory) {
        this.field1ismandatory = field1ismandatory;
    }

    public void setField1label(String field1label) {
        this.field1label = field1label;
    }

    public void setField1type(String field1type) {
        this.field1type = field1type;
    }

    public void setField2content(String field2content) {
        this.field2content = field2content;
    }

    public void setField2datatype(String field2datatype) {
        this.field2datatype = field2datatype;
    }

    public void setField2ismandatory(boolean field2ismandatory) {
        this.field2ismandatory = field2ismandatory;
    }

    public void setField2label(String field2label) {
        this.field2label = field2label;
    }

    public void setField2type(String field2type) {
        this.field2type = field2type;
    }

    public void setField3content(String field3content) {
        this.field3content = field3content;
    }

    public void setField3datatype(String field3datatype) {
        this.field3datatype = field3datatype;
    }

    public void setField3ismandatory(boolean field3ismandatory) {
        this.field3ismandatory = field3ismandatory;
    }

    public void setField3label(String field3label) {
        this.field3label = field3label;
    }

    public void setField3type(String field3type) {
        this.field3type = field3type;
    }

    public void setField4content(String field4content) {
        this.field4content = field4content;
    }

    public void setField4datatype(String field4datatype) {
        this.field4datatype = field4datatype;
    }

    public void setField4ismandatory(boolean field4ismandatory) {
        this.field4ismandatory = field4ismandatory;
    }

    public void setField4label(String field4label) {
        this.field4label = field4label;
    }

    public void setField4type(String field4type) {
        this.field4type = field4type;
    }

    public void setField5content(String field5content) {
        this.field5content = field5content;
    }

    public void setField5datatype(String field5datatype) {
        this.field5datatype = field5datatype;
    }

    public void setField5ismandatory(boolean field5ismandatory) {
        this.field5ismandatory = field5ismandatory;
    }

    public void setField5label(String field5label) {
        this.field5label = field5label;
    }

    public void setField5type(String field5type) {
        this.field5type = field5type;
    }

    public void setField6content(String field6content) {
        this.field6content = field6content;
    }

    public void setField6datatype(String field6datatype) {
        this.field6datatype = field6datatype;
    }

    public void setField6ismandatory(boolean field6ismandatory) {
        this.field6ismandatory = field6ismandatory;
    }

    public void setField6label(String field6label) {
        this.field6label = field6label;
    }

    public void setField6type(String field6type) {
        this.field6type = field6type;
    }

    public void setField7content(String field7content) {
        this.field7content = field7content;
    }

    public void setField7datatype(String field7datatype) {
        this.field7datatype = field7datatype;
    }

    public void setField7ismandatory(boolean field7ismandatory) {
        this.field7ismandatory = field7ismandatory;
    }

    public void setField7label(String field7label) {
        this.field7label = field7label;
    }

    public void setField7type(String field7type) {
        this.field7type = field7type;
    }

    public void setField8content(String field8content) {
        this.field8content = field8content;
    }

    public void setField8datatype(String field8datatype) {
        this.field8datatype = field8datatype;
    }

    public void setField8ismandatory(boolean field8ismandatory) {
        this.field8ismandatory = field8ismandatory;
    }

    public void setField8label(String field8label) {
        this.field8label = field8label;
    }

    public void setField8type(String field8type) {
        this.field8type = field8type;
    }

    public void setField9content(String field9content) {
        this.field9content = field9content;
    }

    public void setField9datatype(String field9datatype) {
        this.field9datatype = field9datatype;
    }

    public void setField9ismandatory(boolean field9ismandatory) {
        this.field9ismandatory = field9ismandatory;
    }

    public void setField9label(String field9label) {
        this.field9label = field9label;
    }

    public void setField9type(String field9type) {
        this.field9type = field9type;
    }

    public void setMndatatype(String mndatatype) {
        this.mndatatype = mndatatype;
    }

    public void setMnlabel(String mnlabel) {
        this.mnlabel = mnlabel;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public void setShowfield1(String showfield1) {
        this.showfield1 = showfield1;
    }

    public void setShowfield10(String showfield10) {
        this.showfield10 = showfield10;
    }

    public void setShowfield2(String showfield2) {
        this.showfield2 = showfield2;
    }

    public void setShowfield3(String showfield3) {
        this.showfield3 = showfield3;
    }

    public void setShowfield4(String showfield4) {
        this.showfield4 = showfield4;
    }

    public void setShowfield5(String showfield5) {
        this.showfield5 = showfield5;
    }

    public void setShowfield6(String showfield6) {
        this.showfield6 = showfield6;
    }

    public void setShowfield7(String showfield7) {
        this.showfield7 = showfield7;
    }

    public void setShowfield8(String showfield8) {
        this.showfield8 = showfield8;
    }

    public void setShowfield9(String showfield9) {
        this.showfield9 = showfield9;
    }




    /**
     * The int getters return 0 for limits that were never set, which a caller cannot tell apart
     * from an explicit 0.
     */
    public int getMaxamt() {
        return maxamt;
    }

    public int getMinamt() {
        return minamt;
    }

    public int getMnlengthmax() {
        return mnlengthmax;
    }

    public int getMnlengthmin() {
        return mnlengthmin;
    }

    public void setMaxamt(int maxamt) {
        this.maxamt = maxamt;
    }

    public void setMinamt(int minamt) {
        this.minamt = minamt;
    }

    public void setMnlengthmax(int mnlengthmax) {
        this.mnlengthmax = mnlengthmax;
    }

    public void setMnlengthmin(int mnlengthmin) {
        this.mnlengthmin = mnlengthmin;
    }
}
