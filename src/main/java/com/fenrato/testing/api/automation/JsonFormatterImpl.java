/*
 * Turns an object into JSON text holding its public, non-constant fields whose values are boxed
 * primitives, walking the class and every superclass. Null input gives null, boxed primitives are
 * returned unchanged, and any CharSequence is returned as its string. An object with no qualifying
 * fields gives null rather than an empty object.
 */
package com.fenrato.testing.api.automation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

class JsonFormatterImpl implements JsonFormatter {

  private boolean isPrimitiveTypeWrapper(Class<?> clz) {
    return clz.equals(Boolean.class)
        || clz.equals(Character.class)
        || clz.equals(Byte.class)
        || clz.equals(Short.class)
        || clz.equals(Integer.class)
        || clz.equals(Double.class)
        || clz.equals(Long.class)
        || clz.equals(Float.class);
  }

  private boolean isStringClass(Class<?> clz) {
    return clz.equals(String.class) || (CharSequence.class.isAssignableFrom(clz));
  }

  @Override
  public Object primitiveFieldsToJson(Object target) {
    if (target == null) return null;

    Class<?> klass = target.getClass();

    if (isPrimitiveTypeWrapper(klass))
      return target;

    if (isStringClass(klass)) return target.toString();

    JSONObject json = new JSONObject();
    while (klass != null) {
      Field[] fields = klass.getDeclaredFields();
      for (Field currField : fields) {
        int modifiers = currField.getModifiers();
        // Only fields that are both static and final are skipped, so public static non-final
        // fields are written too.
        if (Modifier.isFinal(modifiers) && Modifier.isStatic(modifiers)) continue;

        if (!Modifier.isPublic(modifiers)) continue;

        Object fieldValue = null;
        try {
          currField.setAccessible(true);
          fieldValue = currField.get(target);
          if (fieldValue == null) continue;

          // Strings and nested objects are not written; only boxed values reach the JSON object.
          if (isPrimitiveTypeWrapper(fieldValue.getClass())) {
            json.put(currField.getName(), primitiveFieldsToJson(fieldValue));
          }
        } catch (JSONException e) {
        } catch (IllegalAccessException e) {
        }
      }

      klass = klass.getSuperclass();
    }

    return (json.length() == 0 ? null : json.toString());
  }
}
