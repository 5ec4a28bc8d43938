/*
 * Base type for the detail attached to a body-status record, holding one int value plus shared
 * JSON and emptiness helpers. fromJson picks the concrete class from the status type and lets Gson
 * fill it, and toJson writes the object back out with Gson. isEmptyDetail inspects fields by
 * reflection, so a subclass without its own check inherits this generic one. The subclasses shown
 * compare through super.equals, so the class check and value comparison here apply to them too.
 */
package cn.belvatix.be.model.bodystatus;

import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.lang.reflect.Field;

public class BodyStatusDetail {
    private int value;

    public BodyStatusDetail() {
    }

    public BodyStatusDetail(int value) {
        this.value = value;
    }

    public static BodyStatusDetail fromJson(BodyStatus.StatusType type, String json) {
        Class objClass = type.getDetailClazz();

        Gson gson = new Gson();
        // Gson builds an instance of whatever class the type reports, so the cast holds only if
        // that class is this type or a subclass of it.
        return (BodyStatusDetail) gson.fromJson(json, objClass);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BodyStatusDetail{" +
                "value=" + value +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BodyStatusDetail that = (BodyStatusDetail) o;

        return value == that.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    public String toJson() {
        Gson gson = new Gson();
        // Gson serializes by the runtime class, so a subclass writes its own fields along with
        // value.
        return gson.toJson(this);
    }

    public boolean isEmptyDetail() {
        // Only the fields declared on the runtime class are read, not inherited ones, so for a
        // subclass the base value plays no part.
        Field[] fields = this.getClass().getDeclaredFields();

        // Empty means every String is null or "", every int is 0 and every boolean is false.
        for (Field field : fields) {
            field.setAccessible(true);
            Class<?> tClass = field.getType();
            if (tClass.getName().equals(String.class.getName())) {
                try {
                    if (!Strings.isNullOrEmpty((String) field.get(this))) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    return false;
                } catch (IllegalArgumentException e) {
                    return false;
                }
            } else if (tClass.getName().equals(int.class.getName())) {
                try {
                    if (field.getInt(this) != 0) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    return false;
                } catch (IllegalArgumentException e){
                    return false;
                }
            } else if (tClass.getName().equals(boolean.class.getName())) {
                try {
                    if (field.getBoolean(this)) {
                        return false;
                    }
                } catch (IllegalAccessException e) {
                    return false;
                } catch (IllegalArgumentException e){
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}
