/*
 * One selectable option in a filter group. It holds display content or a name, a value, check and
 * multi-check flags, and an optional area, next list and indent flag. The constructors cover
 * different option shapes: name only, name with value and next, or content with value, flags and
 * an optional area. equals matches items on content and value alone, and clone gives a shallow
 * copy.
 */
package com.brisatix.app.shop.entity.air;

import com.brisatix.app.lib.util.Validator;

import java.util.List;

public class AirFilterContentItem implements Cloneable{// 机票
    private boolean isCheck = false;

    private boolean isMultiCheck;//判断是否多选

    private String name;

    private String value;

    private List<String> next;

    private String content;// 内容

    private String area;//区域

    private boolean isIndent;//是否有缩进级别

    /**
     * content and value stay null, so an item built this way equals only itself.
     */
    public AirFilterContentItem(String name) {
        this.name = name;
    }

    /**
     * content stays null here, so these items also match only their own instance in equals,
     * whatever their name or value.
     */
    public AirFilterContentItem(boolean isCheck, String name, String value, List<String> next) {
        this.isCheck = isCheck;
        this.name = name;
        this.value = value;
        this.next = next;
    }

    /**
     * area stays null and isIndent false; use the five-argument form when an area is needed.
     */
    public AirFilterContentItem(boolean isCheck, boolean isMultiCheck, String content, String value) {
        this.isCheck = isCheck;
        this.isMultiCheck = isMultiCheck;
        this.value = value;
        this.content = content;
    }

    public AirFilterContentItem(boolean isCheck, boolean isMultiCheck, String content, String value, String area) {
        this.isCheck = isCheck;
        this.isMultiCheck = isMultiCheck;
        this.value = value;
        this.content = content;
        this.area = area;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNext() {
        return next;
    }

    public void setNext(List<String> next) {
        this.next = next;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMultiCheck() {
        return isMultiCheck;
    }

    public void setMultiCheck(boolean multiCheck) {
        isMultiCheck = multiCheck;
    }

    public String getArea() {
        return area;
    }

    public boolean isIndent() {
        return isIndent;
    }

    /**
     * Returns this so it can be chained onto a constructor, for example new
     * AirFilterContentItem(...).setIndent(true).
     */
    public AirFilterContentItem setIndent(boolean indent) {
        isIndent = indent;
        return this;
    }

    /**
     * Equal when obj is this item, or when content and value are both non-empty and match those
     * of obj. name, area, next and the check flags are ignored. obj of another type is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof AirFilterContentItem))
            return false;
        if (Validator.isEmpty(content) || Validator.isEmpty(value))
            return false;
        AirFilterContentItem item = (AirFilterContentItem) obj;
        // content is known non-empty here, so this call cannot throw; a null item.content simply
        // gives false.
        if (!content.equals(item.content))
            return false;
        return value.equals(item.value);
    }

    @Override
    public Object clone() {
        AirFilterContentItem o = null;
        try {
            o = (AirFilterContentItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
