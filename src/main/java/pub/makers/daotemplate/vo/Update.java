/*
 * Holds the column values to write and the id of the row to change, built with chained calls such
 * as Update.byId(id).set(column, value).
 */
package pub.makers.daotemplate.vo;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public class Update {
	private Map<String, Object> dataMap = Maps.newHashMap();
	
	private Serializable idVal;
	
	public Update set(String key, Object value) {
		// Setting the same key twice keeps only the later value.
		dataMap.put(key, value);
		return this;
	}
	
	public static Update byId(Serializable idVal) {
		Update u = new Update();
		u.setIdVal(idVal);
		return u;
	}
	
	public Map<String, Object> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	public Serializable getIdVal() {
		return idVal;
	}

	public void setIdVal(Serializable idVal) {
		this.idVal = idVal;
	}

}
