package com.branorio.plot.twod;

/**
 * Data attribute associated with a data point
 * 
 * 
 */
public class DataAttribute {
	protected String key; // attribute key
	protected Object value; // attribute value
	/**
	 * May be null, and getTotalKey then falls back to the bare key.
	 */
	protected String dataName; // the name of the dataset that includes the

	// data point holding this attribute

	/**
	 * Constructor
	 * 
	 * @param key
	 *            attribute key
	 * @param value
	 *            value of attribute
	 * @param dataName
	 *            name of dataset that has this attribute
	 */
	public DataAttribute(String key, Object value, String dataName) {
		this.key = key;
		this.value = value;
		this.dataName = dataName;
	}

	/**
	 * Get key
	 * 
	 * @return attribute key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Get value
	 * 
	 * @return attribute value
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Get the name of data that includes data point holding this attribute
	 * 
	 * @return data name
	 */
	public String getDataName() {
		return dataName;
	}

	/**
	 * Get total key
	 * 
	 * @return key this attribute.
	 */
	public String getTotalKey() {
		// Prefixing with the dataset name keeps attributes from different datasets apart. For
		// example, dataName "temp" and key "max" give "temp:max". When dataName is null or equals
		// the key, the key is returned alone.
		if (dataName != null && !dataName.equals(key))
			return dataName + ":" + key;
		else
			return key;
	}
}
