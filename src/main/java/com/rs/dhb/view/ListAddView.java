/*
 * Holds only the callback interface a quantity stepper uses; minus and add return the text to
 * show.
 */
package com.rs.dhb.view;

/**
 * 数量加减输入框的回调
 */
public class ListAddView {

    public interface OnNumberChangeListener {
        void onCenterClick();

        /**
         * @return 减后的数量，显示在输入框中
         */
        String onMinusClick();

        /**
         * @return 加后的数量，显示在输入框中
         */
        String onAddClick();
    }
}
