package com.soltevik.view;

public interface WheelAdapter {

	/**
	 * Reports the longest item length the wheel should size itself to.
	 */
	public int getMaximumLength();

	/**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
}
