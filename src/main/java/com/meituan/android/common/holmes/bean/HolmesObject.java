package com.meituan.android.common.holmes.bean;

import java.util.List;

/**
 * A snapshot of one object made for JSON: its type, a plain value or its fields, and the hash codes
 * that pair a repeated reference with its first occurrence.
 */
public class HolmesObject {
    private String type;
    private Object value;
    private List<HolmesField> content;
    private List<String> errors;
    private Integer referenceHashCode;
    private Integer originHashCode;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<HolmesField> getContent() {
        return content;
    }

    public void setContent(List<HolmesField> content) {
        this.content = content;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public Integer getReferenceHashCode() {
        return referenceHashCode;
    }

    public void setReferenceHashCode(Integer referenceHashCode) {
        this.referenceHashCode = referenceHashCode;
    }

    public Integer getOriginHashCode() {
        return originHashCode;
    }

    public void setOriginHashCode(Integer originHashCode) {
        this.originHashCode = originHashCode;
    }

    /**
     * One field of a snapshot object.
     */
    public static class HolmesField {
        private String declaringClass;
        private String type;
        private String name;
        private Object value;
        private List<HolmesField> content;
        private Integer referenceHashCode;

        public String getDeclaringClass() {
            return declaringClass;
        }

        public void setDeclaringClass(String declaringClass) {
            this.declaringClass = declaringClass;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public List<HolmesField> getContent() {
            return content;
        }

        public void setContent(List<HolmesField> content) {
            this.content = content;
        }

        public Integer getReferenceHashCode() {
            return referenceHashCode;
        }

        public void setReferenceHashCode(Integer referenceHashCode) {
            this.referenceHashCode = referenceHashCode;
        }
    }
}
