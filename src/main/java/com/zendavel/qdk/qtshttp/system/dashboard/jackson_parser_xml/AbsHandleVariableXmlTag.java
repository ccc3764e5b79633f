/*
 * Collects XML child tags that Jackson cannot bind to a declared property and turns them into
 * instances of data classes supplied by the subclass. Each element of getXmlTagClassList is a Pair
 * of a data class and a LinkedHashMap<Integer, Object>, and that map receives the instances, keyed
 * by the numeric index parsed from the tag. An unknown tag enters through handleJsonParseErrors
 * and is tried against every pair in turn. A letters-only tag whose value is a map is built whole
 * by handleCompleteObject; otherwise the matching field is located and filled by setFieldValue,
 * which recurses into nested maps. The pair maps are shared state that persists across calls, so
 * later tags with the same index fill the same instance.
 */
package com.zendavel.qdk.qtshttp.system.dashboard.jackson_parser_xml;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 处理带有动态编号的 XML 标签：
 * Jackson 无法直接映射的标签会经由 @JsonAnySetter 交给 handleJsonParseErrors，
 * 再依据 getXmlTagClassList 提供的 (Class, LinkedHashMap<Integer, Object>) 配对，
 * 以反射方式建立对应的数据类实例并写入字段值，实例按标签中的数字索引存放。
 */
public abstract class AbsHandleVariableXmlTag {
    //key 為某些動態xml tag 適用
    private List<Object> xmlTagDataList = new ArrayList<>();
    // 用於生成唯一的錯誤索引的計數器
    private static final AtomicInteger errorIndexCounter = new AtomicInteger(-1000);

    private final LinkedHashMap<String, String> annotationToFieldMap = new LinkedHashMap<>();

    /**
     * Reads the class list once, at construction; if it is null, no tag is ever handled. Every
     * element must be a Pair<Class<?>, LinkedHashMap<Integer, Object>>, or the cast throws
     * ClassCastException out of the constructor.
     */
    @SuppressWarnings("unchecked")
    public AbsHandleVariableXmlTag() {
        xmlTagDataList = getXmlTagClassList();
        if (xmlTagDataList != null) {
            for (Object obj : xmlTagDataList) {
                Pair<Class<?>, LinkedHashMap<Integer, Object>> pair = (Pair<Class<?>, LinkedHashMap<Integer, Object>>) obj;
                annotationToFieldMap.putAll(getAnnotationToFieldMap(pair.first));
            }
        }
    }

    /**
     * Jackson calls this for each tag with no matching property, passing the tag name and its
     * parsed value, which is a scalar or a LinkedHashMap for nested elements. The tag is offered
     * to every pair, and an exception escaping assignXmlTagValueToField, such as
     * NoSuchFieldException, is discarded and stops this tag for the remaining pairs.
     */
    @JsonAnySetter
    public <T> void handleJsonParseErrors(String xmlTag, T object) {
        try {
            if (xmlTagDataList != null) {
                for (Object obj : xmlTagDataList) {
                    assignXmlTagValueToField(xmlTag, object, obj);
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Handles one tag against one pair: splits the tag into name and index, then either builds a
     * complete object or fills the matching field of the instance stored at that index.
     */
    @SuppressWarnings("unchecked")
    private <T> void assignXmlTagValueToField(String xmlTag, T object, Object obj) throws NoSuchFieldException {
        Pair<Class<?>, LinkedHashMap<Integer, Object>> pair = (Pair<Class<?>, LinkedHashMap<Integer, Object>>) obj;
        Class<?> clazz = pair.first;

        String tagContent = xmlTag;
        int index;
        // Example: "SYSLG10" gives tagContent "SYSLG" and index 10; "WIFI" has no digits, so
        // tagContent stays "WIFI" and the index comes from generateErrorIndex.
        Pair<String, String> extractedTag = extractTag(xmlTag);
        if (extractedTag != null) {
            tagContent = extractedTag.first;

            // Try to parse the index, use a different strategy if parsing fails
            try {
                // Parsed digits are never negative, so they cannot collide with the negative error
                // indices; a digit run too large for int throws NumberFormatException here and
                // also falls back to an error index.
                index = Integer.parseInt(extractedTag.second);
            } catch (NumberFormatException e) {
                index = generateErrorIndex();
                DebugLog.log("Failed to parse index from tag: " + xmlTag + ", extracted index string: '" + extractedTag.second + "', assigned unique error index: " + index);
            }
        } else {
            // If extracting tags fails, use a different error index generation strategy
            index = generateErrorIndex();
            DebugLog.log("Could not extract index from tag: " + xmlTag + ", assigned unique error index: " + index);
        }

        // complete object 处理逻辑
        if (object instanceof LinkedHashMap && isCompleteObjectTag(tagContent)) {
            //todo 是否多判斷一層new instance 是否正確
            handleCompleteObject(xmlTag, tagContent, index, (LinkedHashMap<String, Object>) object, pair);
            // Complete objects skip the per-field path entirely, even when the class was
            // incompatible and nothing was stored.
            return;
        }

        // field 处理逻辑
        for (Field field : clazz.getDeclaredFields()) {
            // For each declared field of the pair's class, the name compared with the tag is the
            // annotation localName when present, else the Java field name.
            boolean isFieldValid = false;
            String fieldName;
            String realFieldName = "";
            try {
                JacksonXmlProperty annotation = field.getAnnotation(JacksonXmlProperty.class);
                if (annotation != null) {
                    isFieldValid = true;
                    fieldName = annotation.localName();
                    realFieldName = annotation.localName();
                } else {
                    fieldName = field.getName();
                }
            } catch (Exception e) {
                // 读取注解失败时记录日志并继续处理下一个 field
                DebugLog.log(e);
                continue;
            }

            // On a match, an annotated field is translated back to its Java name because the
            // reflection lookups below go by Java names; e.g. a field with localName "SYSLG"
            // matches tag "SYSLG10".
            if (tagContent != null && tagContent.equals(fieldName)) {
                if (isFieldValid) {
                    fieldName = field.getName();
                }

                // Passing clazz restricts the search to the pair holding this same class, so the
                // result is this pair's map and class whenever the class declares the field.
                Pair<LinkedHashMap<Integer, Object>, Class<?>> pairObj = findFieldNameFromMatchedClass(clazz, fieldName);
                if (pairObj != null) {
                    LinkedHashMap<Integer, Object> map = pairObj.first;
                    Class<?> targetClass = pairObj.second;
                    // One instance per index is shared by all tags with that index that map to
                    // this class; e.g. "NAME1" and "ADDR1" both write into the object at key 1.
                    Object targetObject = map.get(index);

                    // Instances are created on the first tag for an index and need a no-argument
                    // constructor; a creation failure skips only this field.
                    if (targetObject == null) {
                        try {
                            // 安全地创建实例，并处理可能的异常
                            targetObject = targetClass.getDeclaredConstructor().newInstance();
                            map.put(index, targetObject);
                        } catch (NoSuchMethodException e) {
                            DebugLog.log("Failed to create instance for field '" + fieldName + "': Class '" +
                                    targetClass.getSimpleName() + "' does not have a public no-argument constructor.");
                            continue; // 跳过这个 field，继续处理下一个 field
                        } catch (Exception e) {
                            DebugLog.log("Failed to create instance for field '" + fieldName + "': " + e.getMessage());
                            continue; // 跳过这个 field，继续处理下一个 field
                        }
                    } else {
                        targetObject = map.get(index);
                    }

                    Field fieldObj = targetObject.getClass().getDeclaredField(fieldName);
                    fieldObj.setAccessible(true);
                    try {
                        // The raw parsed value is passed on; setFieldValue converts scalars or
                        // descends into a nested map.
                        setFieldValue(fieldObj, targetObject, object, xmlTag);
                    } catch (IllegalAccessException e) {
                        DebugLog.log("Failed to set field value for '" + fieldName + "': " + e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * 判断是否为 complete object 标签（如 WIFI、LAN 等）
     */
    protected boolean isCompleteObjectTag(String tagContent) {
        // Only letters-only names qualify, and they are checked after the index is removed, so
        // "LAN2" (tagContent "LAN") qualifies but "WIFI24S10" (tagContent "WIFI24S") does not.
        if (TextUtils.isEmpty(tagContent)) return false;

        // 只匹配明确的 complete object 标签模式
        // 确保标签只包含字母且不包含数字后缀
        return tagContent.matches("^[a-zA-Z]+$");
    }

    /**
     * complete object 处理逻辑
     * 使用 @JacksonXmlProperty 注解进行字段映射
     */
    private void handleCompleteObject(String xmlTag, String tagContent, int index, LinkedHashMap<String, Object> objectData, Pair<Class<?>, LinkedHashMap<Integer, Object>> pair) {
        // The index comes from the caller, so a complete object shares the key space of this
        // pair's map with field-built instances of the same class.
        Class<?> targetClass = pair.first;
        LinkedHashMap<Integer, Object> map = pair.second;

        // With the default naming, "WIFI" expects "WifiInfo"; a null expectation, possible only
        // from an override, lets every class through.
        String targetClassName = getExpectedClassName(tagContent);

        // Check if class matches
        if (targetClassName != null && !isClassCompatible(targetClass, targetClassName)) {
            return;
        }

        // Each annotated field is looked up in the tag's map by its localName; fields without the
        // annotation or without a value keep their defaults.
        try {
            // 实例创建，按异常类型分别处理
            Object targetObject = targetClass.getDeclaredConstructor().newInstance();

            // 字段映射逻辑，使用 @JacksonXmlProperty 注解
            for (Field field : targetClass.getDeclaredFields()) {
                JacksonXmlProperty annotation = field.getAnnotation(JacksonXmlProperty.class);
                if (annotation != null) {
                    String xmlFieldName = annotation.localName();
                    Object value = objectData.get(xmlFieldName);

                    if (value != null) {
                        field.setAccessible(true);

                        // 类型检查和赋值
                        if (field.getType().isPrimitive()) {
                            // A boxed or String value is not assignable to a primitive field type,
                            // so primitive fields are parsed from the value's string form; a parse
                            // failure is logged and the field keeps its default.
                            try {
                                Object convertedValue = convertToPrimitive(field.getType(), value);
                                field.set(targetObject, convertedValue);
                            } catch (IllegalArgumentException e) {
                                DebugLog.log("Failed to convert field '" + field.getName() + "' with value '" + value + "' to primitive type " + field.getType().getName() + ": " + e.getMessage());
                            }
                        } else if (field.getType() == String.class) {
                            // Any non-null value is stored in a String field as its String.valueOf
                            // text.
                            field.set(targetObject, String.valueOf(value));
                        } else if (isCompatibleType(field.getType(), value)) {
                            field.set(targetObject, value);
                        } else {
                            DebugLog.log("Unsupported field type: " + field.getType().getName() + " for field " + field.getName());
                        }
                    }
                }
            }

            // A fresh instance is built on every call, so a repeated tag with the same index
            // replaces the earlier object instead of merging into it.
            map.put(index, targetObject);

        } catch (NoSuchMethodException e) {
            DebugLog.log("Failed to create instance for complete object '" + xmlTag + "': Class '" + targetClass.getSimpleName() + "' does not have a public no-argument constructor. Please ensure all data classes provide a public default constructor.");
            DebugLog.log("NoSuchMethodException details: " + e.getMessage());
        } catch (IllegalAccessException e) {
            DebugLog.log("Failed to create instance for complete object '" + xmlTag + "': No access to constructor of class '" + targetClass.getSimpleName() + "'");
            DebugLog.log("IllegalAccessException details: " + e.getMessage());
        } catch (InstantiationException e) {
            DebugLog.log("Failed to create instance for complete object '" + xmlTag + "': Class '" + targetClass.getSimpleName() + "' cannot be instantiated (abstract class, interface, etc.)");
            DebugLog.log("InstantiationException details: " + e.getMessage());
        } catch (Exception e) {
            DebugLog.log("Unexpected error handling complete object: " + xmlTag);
            DebugLog.log("Error details: " + e.getClass().getSimpleName() + " - " + e.getMessage());
            DebugLog.log(e); // 记录完整的堆栈跟踪
        }
    }

    /**
     * 获取期望的类名
     * 子类可以重写此方法来定义标签到类名的映射规则
     *
     * @param tagContent 标签内容
     * @return 期望的类名，如果无法确定则返回 null
     */
    protected String getExpectedClassName(String tagContent) {
        // Default rule: the first letter is upper-cased, the rest lower-cased, then "Info" is
        // appended; e.g. "LAN" becomes "LanInfo".
        if (TextUtils.isEmpty(tagContent)) return null;

        // 默认映射规则
        return tagContent.substring(0, 1).toUpperCase() +
                tagContent.substring(1).toLowerCase() + "Info";
    }

    /**
     * 检查类是否与期望的类名兼容
     * 子类可以重写此方法来实现自定义的类匹配逻辑
     *
     * @param targetClass       目标类
     * @param expectedClassName 期望的类名
     * @return 是否兼容
     */
    protected boolean isClassCompatible(Class<?> targetClass, String expectedClassName) {
        if (targetClass == null || expectedClassName == null) return false;

        String actualClassName = targetClass.getSimpleName();

        // 精确匹配
        if (actualClassName.equals(expectedClassName)) {
            return true;
        }

        // 处理类名变体（如 Info 后缀）
        String baseExpected = expectedClassName.replace("Info", "");
        String baseActual = actualClassName.replace("Info", "");

        return baseExpected.equalsIgnoreCase(baseActual);
    }

    /**
     * 生成唯一的错误索引，确保不重复
     * 使用静态计数器确保在整个应用生命周期中的唯一性
     */
    private static int generateErrorIndex() {
        // The static counter starts at -1000, so successive calls from any instance yield -1001,
        // -1002 and so on, unique for the process.
        return errorIndexCounter.decrementAndGet();
    }

    /**
     * Returns the map and class of the first pair whose class declares a field with this Java
     * name; a non-null targetClass limits the search to the pair holding exactly that class.
     * Returns null when no pair matches.
     */
    private Pair<LinkedHashMap<Integer, Object>, Class<?>> findFieldNameFromMatchedClass(Class<?> targetClass, String fieldName) {

        for (Object obj : xmlTagDataList) {
            //todo Pair<xxx, xxx> 之類的要改為用 annotation object 做
            @SuppressWarnings("unchecked")
            Pair<Class<?>, LinkedHashMap<Integer, Object>> pair = (Pair<Class<?>, LinkedHashMap<Integer, Object>>) obj;

            try {
                Class<?> clazz = pair.first;
                if (targetClass != null && targetClass != clazz)
                    continue;
                // Used only as an existence test; inherited fields are not found by
                // getDeclaredField.
                clazz.getDeclaredField(fieldName);
                return new Pair<>(pair.second, clazz);
            } catch (NoSuchFieldException e) {
                // 预期的异常，不记录日志（这是正常的搜索过程）
                continue;
            }
        }
        return null;
    }

    /**
     * Builds localName-to-field-name entries from the class's own annotated fields only.
     */
    private LinkedHashMap<String, String> getAnnotationToFieldMap(Class<?> clazz) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (Field field : clazz.getDeclaredFields()) {
            JacksonXmlProperty annotation = field.getAnnotation(JacksonXmlProperty.class);
            if (annotation != null) {
                map.put(annotation.localName(), field.getName());
            }
        }
        return map;
    }

    /**
     * 標籤擷取邏輯
     * 將標籤拆成文字部分與最後一段數字索引，數字後的非數字後綴會併回文字部分。
     *
     * <pre>{@code
     * extractTag("SYSLG10")    // 返回 Pair("SYSLG", "10")
     * extractTag("WIFI24S10")  // 返回 Pair("WIFI24S", "10")
     * extractTag("GID1000")    // 返回 Pair("GID", "1000")
     * }</pre>
     *
     * 標籤為空或沒有數字索引時返回 null。
     */
    public Pair<String, String> extractTag(String xmlTag) {
        String groupNickName = "";
        String subNickName = "";
        if (TextUtils.isEmpty(xmlTag)) return null;
        try {
            // 匹配模式：文本部分 + 数字索引 + 可选的后缀
            Pattern pattern = Pattern.compile("(.*\\D)(\\d+)(\\D*)$");
            Matcher matcher = pattern.matcher(xmlTag);

            // The greedy first group makes the index the last digit run, and that group must end
            // in a non-digit, so a digits-only tag such as "10" does not match. Example: "ETH1RX"
            // gives Pair("ETHRX", "1").
            if (matcher.matches()) {
                // 重建标签内容，保留所有非数字字符
                String tagPart = matcher.group(1);
                String suffixPart = matcher.group(3);
                groupNickName = tagPart + suffixPart;
                subNickName = matcher.group(2);
                return new Pair<>(groupNickName, subNickName);
            } else {
                return null;
            }
        } catch (Exception ignore) {
            DebugLog.log(ignore);
            DebugLog.log("240702 - xmlTag: " + xmlTag + ", Text: " + groupNickName + ", Number: " + subNickName);
        }
        return null;
    }

    /**
     * 字段赋值逻辑，处理类型转换及嵌套标签
     */
    public void setFieldValue(Field field, Object targetObj, Object value, String xmlTag) throws IllegalAccessException {
        // Chooses a strategy by value: an assignable value is stored as is, a primitive field gets
        // a parsed value, and a nested LinkedHashMap is unpacked tag by tag into child objects
        // attached to this field.
        Class<?> fieldType = field.getType();

        // 检查类型兼容性
        if (isCompatibleType(fieldType, value)) {
            // A null value reaches this branch for any reference field, because isCompatibleType
            // accepts null for non-primitives.
            field.set(targetObj, value);
        } else if (fieldType.isPrimitive()) {
            // 处理基本类型转换
            try {
                // Failures are NumberFormatException, a subclass of IllegalArgumentException, so
                // they are logged here; for a boolean field, any text other than "true" in any
                // case becomes false.
                Object convertedValue = convertToPrimitive(fieldType, value);
                field.set(targetObj, convertedValue);
            } catch (IllegalArgumentException e) {
                DebugLog.log("Failed to convert field '" + field.getName() + "' with value '" + value + "' to primitive type " + fieldType.getName() + " in parent tag '" + xmlTag + "': " + e.getMessage());
            }
        } else if (value instanceof LinkedHashMap<?, ?>) {
            @SuppressWarnings({"unchecked", "rawtype"})
            LinkedHashMap<String, ?> map = (LinkedHashMap<String, ?>) value;
            // Each key of the nested map is a child tag; its index defaults to 1 when the tag has
            // no digits.
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String nextTag = iterator.next();
                Pair<String, String> pair = extractTag(nextTag);
                if (pair == null)
                    pair = new Pair<>(nextTag, "1");

                // This parse sits outside the try below, so a child index too large for int throws
                // out of this method.
                int index = Integer.parseInt(pair.second);
                try {
                    // A null class searches every pair, so the child tag name, with its index
                    // removed, must equal a Java field name of some supplied class.
                    Pair<LinkedHashMap<Integer, Object>, Class<?>> tmpPair = findFieldNameFromMatchedClass(null, pair.first);
                    if (tmpPair != null) {
                        LinkedHashMap<Integer, Object> tmpObjMap = tmpPair.first;
                        Class<?> tmpObjClass = tmpPair.second;
                        // 使用 xmlTag 确保唯一性，避免跨层级的键冲突
                        int uniqueKey = (xmlTag + "_" + index).hashCode();
                        Object tmpObj = tmpObjMap.get(uniqueKey);
                        // A child object is created and attached to this field only on the first
                        // sight of its key; later child tags with the same key write into the same
                        // object.
                        if (tmpObj == null) {
                            try {
                                tmpObj = tmpObjClass.getDeclaredConstructor().newInstance();
                                tmpObjMap.put(uniqueKey, tmpObj);
                                try {
                                    // For a List field, each new child is appended to the list
                                    // already held by the field.
                                    if (field.getType().isAssignableFrom(List.class)) {
                                        // Field types such as List, Collection or Object accept a
                                        // List, so the current contents are copied into a new
                                        // ArrayList, the child is appended, and the field receives
                                        // the new list.
                                        Object current = field.get(targetObj);
                                        List<Object> list = new ArrayList<>();
                                        if (current instanceof List) {
                                            list.addAll((List<?>) current);
                                        }
                                        list.add(tmpObj);
                                        field.set(targetObj, list);
                                    } else {
                                        field.set(targetObj, tmpObj);
                                    }
                                } catch (Exception e) {
                                    DebugLog.log(e);
                                }
                            } catch (NoSuchMethodException e) {
                                DebugLog.log("Failed to create sub-object instance for field '" + field.getName() + "': Class '" + tmpObjClass.getSimpleName() + "' does not have a public no-argument constructor.");
                                continue;
                            } catch (Exception e) {
                                DebugLog.log("Failed to create sub-object instance for field '" + field.getName() + "': " + e.getMessage());
                                continue;
                            }
                        } else {
                            tmpObj = tmpObjMap.get(uniqueKey);
                        }

                        if (tmpObj != null) {
                            // The child's value is written to the child object's field named after
                            // the tag. The recursion passes the same top-level xmlTag, so deeper
                            // levels key their children the same way.
                            Object object = map.get(nextTag);
                            Field tmpField = tmpObj.getClass().getDeclaredField(pair.first);
                            tmpField.setAccessible(true);
                            setFieldValue(tmpField, tmpObj, object, xmlTag);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
            DebugLog.log("field:" + field);
        } else {
            // 类型转换失败日志
            DebugLog.log("Incompatible type: " + value.getClass().getName() + " for field " + field.getName());
        }
    }

    /**
     * 检查类型兼容性
     */
    private static boolean isCompatibleType(Class<?> fieldType, Object value) {
        // null is compatible only with reference types, and there is no unboxing, so an Integer
        // value for an int field returns false and is converted instead.
        if (value == null) return !fieldType.isPrimitive();

        Class<?> valueType = value.getClass();

        // 直接匹配
        if (fieldType.isAssignableFrom(valueType)) return true;

        return false;
    }

    /**
     * 转换为基本类型
     */
    private static Object convertToPrimitive(Class<?> primitiveType, Object value) {
        // Each branch parses the value's text, so any value whose text is a valid literal works;
        // char takes the first character, and any other type throws IllegalArgumentException.
        if (primitiveType == int.class) {
            return Integer.valueOf(String.valueOf(value));
        } else if (primitiveType == boolean.class) {
            return Boolean.valueOf(String.valueOf(value));
        } else if (primitiveType == long.class) {
            return Long.valueOf(String.valueOf(value));
        } else if (primitiveType == double.class) {
            return Double.valueOf(String.valueOf(value));
        } else if (primitiveType == float.class) {
            return Float.valueOf(String.valueOf(value));
        } else if (primitiveType == char.class) {
            return String.valueOf(value).charAt(0);
        } else if (primitiveType == byte.class) {
            return Byte.valueOf(String.valueOf(value));
        } else if (primitiveType == short.class) {
            return Short.valueOf(String.valueOf(value));
        } else {
            throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + primitiveType.getName());
        }
    }

    /**
     * Supplies the class and map pairs. It is called once from the constructor, and the returned
     * list and its maps are then used and written to directly.
     */
    protected abstract List<Object> getXmlTagClassList();

}
