/*
 * Wraps an array for WheelView and turns each element into text with toString.
 */
package com.talbetia.brother.ui.view.wheel;

/**
 * 数组数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {

    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * 返回条目文本，越界时返回null
     */
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            // A null element becomes an empty string, so its slot still shows; only indices out of
            // range give null, and WheelView skips those.
            return item == null ? "" : item.toString();
        }
        return null;
    }
}
