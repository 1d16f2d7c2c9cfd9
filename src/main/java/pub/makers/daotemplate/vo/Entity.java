/*
 * Wraps a map of column values and reads each one back as a string, Long or Double by converting
 * the value's display string.
 */
package pub.makers.daotemplate.vo;

import java.util.Map;

import org.springframework.util.ObjectUtils;

/**
 * 
 * @类名称: Entity
 * @类描述: 数据对象
 *
 */
public class Entity {
	private Map<String, Object> dataMap;

	public Entity(Map<String, Object> dataMap) {
		super();
		this.dataMap = dataMap;
	}
	
	public String getStr(String key) {
		Object value = dataMap.get(key);
		return ObjectUtils.getDisplayString(value);
	}
	
	public Long getLong(String key) {
		Object value = dataMap.get(key);
		// A value whose text is not a number, such as one from a missing key, makes Long.valueOf
		// throw NumberFormatException; getDouble behaves the same way.
		return Long.valueOf(ObjectUtils.getDisplayString(value));
	}
	
	public Double getDouble(String key) {
		Object value = dataMap.get(key);
		return Double.valueOf(ObjectUtils.getDisplayString(value));
	}
	
	public void set(String key, Object value) {
		dataMap.put(key, value);
	}
	
	public static Entity wrap(Map<String, Object> dataMap) {
		// A null map gives null rather than an Entity, so callers must check the result.
		if(dataMap == null) return null;
		return new Entity(dataMap);
	}
}
