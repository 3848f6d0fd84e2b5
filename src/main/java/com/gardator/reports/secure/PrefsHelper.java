/*
 * Persists the annotated fields of any object into the "QuickPass" SharedPreferences file and
 * reads them back, encrypting each value as a string with CryptoUtil. Save, Get and Clear all go
 * through the synchronized dispatch, which opens the file once into the static prefs field and
 * gathers the annotated fields of the object's class and its direct superclass. It then writes,
 * reads or clears them. Values are stored as text and parsed back according to each field's type
 * on read. Any exception is printed and swallowed, and the same object passed in is returned
 * either way.
 */
package com.gardator.reports.secure;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把一个类的对象中的 含有注解的成员按注解配置加密存入SharedPreferences文件 或者 把SharedPreferences文件的内容解密填入该对象并返回该对象 <br>
 * 说明：
 * 1、类的成员变量上部加 @PrefField，并标明注解对应的preferences键
 * 2、注解映射未标明的成员，将被忽略
 */
public class PrefsHelper<T> {
    /**
     * This is created on the first dispatch from whichever Context arrives first, and every later
     * call reuses it.
     */
    static SharedPreferences prefs;
    /**
     * 保存 SharedPreferences
     */
    private static final int WRITE_SP = 0;
    /**
     * 读取 SharedPreferences
     */
    private static final int READ_SP = 1;
    /**
     * 清除 SharedPreferences
     */
    private static final int CLEAR_SP = 2;

    /**
     * Synchronized on the class so the lazy creation of prefs and concurrent read or write passes
     * cannot interleave.
     */
    private static synchronized Object dispatch(final Context context, final int type, final Object object) {
        try {
            if (prefs == null) {
                String filename = "QuickPass";
                prefs = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
            }
            Field[] thisFields = object.getClass().getDeclaredFields();
            // Only one superclass level is scanned, so annotated fields further up the hierarchy
            // are ignored.
            Field[] supFields = object.getClass().getSuperclass().getDeclaredFields();
            List<Field> fields = collectFields(thisFields, supFields);

            switch (type) {
                case WRITE_SP:
                    SharedPreferences.Editor editor = prefs.edit();
                    for (Field field : fields) {
                        if (!field.isAnnotationPresent(PrefField.class)) {
                            continue;
                        }
                        PrefField prefField = field.getAnnotation(PrefField.class);
                        field.setAccessible(true);

                        String key = prefField.name();
                        // String.valueOf turns a null field into "null", which the check below
                        // skips, so a null field leaves any stored value in place instead of
                        // erasing it.
                        String valueString = String.valueOf(field.get(object));
                        if (!TextUtils.isEmpty(valueString) && !"null".equals(valueString)) {
                            // The "un" key is written only when its value is exactly 11 characters
                            // long, so a 10-character value is skipped and the old stored value is
                            // kept.
                            if ("un".equals(key)) {
                                if (valueString.length() == 11)
                                    editor.putString(key, CryptoUtil.encrypt(valueString));
                            } else {
                                editor.putString(key, CryptoUtil.encrypt(valueString));
                            }
                        }

                    }
                    // commit writes synchronously, and its boolean success result is ignored.
                    editor.commit();
                    break;

                case READ_SP:
                    for (Field field : fields) {
                        if (!field.isAnnotationPresent(PrefField.class)) {
                            continue;
                        }
                        PrefField prefField = field.getAnnotation(PrefField.class);
                        field.setAccessible(true);

                        Class<?> fieldType = field.getType();
                        String key = prefField.name();
                        // A missing key and a failed decrypt both end up as "", which every branch
                        // below maps to the type's zero value, or to "" for a String.
                        String encryString = prefs.getString(key, "");
                        String valueString = "";
                        if (TextUtils.isEmpty(encryString)) {
                            valueString = "";
                        } else {
                            valueString = CryptoUtil.decrypt(encryString);
                        }

                        // Fields whose type matches none of the branches below are left untouched.
                        if (int.class == fieldType || Integer.class == fieldType) {
                            // A stored value that is not numeric makes parseInt throw, and the
                            // catch then ends the whole loop, so the remaining fields keep
                            // whatever values they had.
                            field.set(object, TextUtils.isEmpty(valueString) ? 0 : Integer.parseInt(valueString));

                        } else if (String.class == fieldType) {
                            field.set(object, TextUtils.isEmpty(valueString) ? "" : valueString);

                        } else if (long.class == fieldType || Long.class == fieldType) {
                            field.set(object, TextUtils.isEmpty(valueString) ? 0L : Long.parseLong(valueString));

                        } else if (float.class == fieldType || Float.class == fieldType) {
                            field.set(object, TextUtils.isEmpty(valueString) ? 0f : Float.valueOf(valueString));

                        } else if (double.class == fieldType || Double.class == fieldType) {
                            field.set(object, TextUtils.isEmpty(valueString) ? 0d : Double.valueOf(valueString));

                        } else if (boolean.class == fieldType || Boolean.class == fieldType) {
                            if (TextUtils.isEmpty(valueString)) {
                                valueString = "";
                            }

                            // Only "true" or "1" reads as true, and anything else reads as false,
                            // including a missing key. A Boolean saved as true is stored as "true"
                            // by String.valueOf and so reads back true.
                            if ("true".equals(valueString) || "1".equals(valueString)) {
                                field.set(object, true);
                            } else {
                                field.set(object, false);
                            }
                        }
                    }
                    break;
                case CLEAR_SP:
                    // This wipes the whole file rather than only this object's keys, and the
                    // object is still reflected on above, so it must be non-null.
                    prefs.edit().clear().commit();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private static List<Field> collectFields(Field[] thisFields, Field[] supFields) {
        // Keys are the annotation names and insertion order is kept, so subclass fields come first
        // and a superclass field whose key a subclass field already uses is dropped.
        Map<String, Field> allFormatMap = new LinkedHashMap<String, Field>();
        /** 遍历本类中的成员变量，并进注解映射*/
        for (Field f : thisFields) {
            if (f.isAnnotationPresent(PrefField.class)) {
                PrefField prefField = f.getAnnotation(PrefField.class);
                allFormatMap.put(prefField.name(), f);
            }
        }
        /** 遍历父类的成员变量，并进注解映射，过滤同名的注解成员 ，(以prefField.name()为KEY)*/
        for (Field f : supFields) {
            if (f.isAnnotationPresent(PrefField.class)) {
                PrefField prefField = f.getAnnotation(PrefField.class);
                if (!allFormatMap.containsKey(prefField.name())) {
                    allFormatMap.put(prefField.name(), f);
                }
            }
        }
        List<Field> fields = new ArrayList<Field>();
        for (String key : allFormatMap.keySet()) {
            fields.add(allFormatMap.get(key));
        }
        return fields;
    }

    /**
     * 根据指定类对象形成的注解模板，向SharedPreferences文件写入注解成员的值
     *
     * @param context 上下文
     * @param object  指定类型的对象
     */
    public static final void Save(Context context, Object object) {
        dispatch(context, WRITE_SP, object);
    }

    /**
     * @param context 上下文对象
     * @param t       指定的对象
     * @return 填入读取值后的传入对象
     */
    public static final Object Get(Context context, Object t) {
        return dispatch(context, READ_SP, t);
    }

    /**
     * 清除SharedPreferences内的所有信息
     */
    public static final Object Clear(Context context, Object t) {
        return dispatch(context, CLEAR_SP, t);
    }
}
