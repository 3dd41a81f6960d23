/*
 * Two constants; the caller picks one to choose the download interface.
 */
package com.brareto.middle.transmit;

/**
 * 下载时的界面：无，或带取消的进度对话框（标准模板的默认）。
 */
public enum UIType {
    UI_TYPE_NONE,
    UI_TYPE_DIALOG
}
