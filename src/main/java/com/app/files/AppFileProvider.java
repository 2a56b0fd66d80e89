package com.app.files;

import androidx.core.content.FileProvider;

/**
 * 文件提供者
 */
public class AppFileProvider extends FileProvider {
    /*
     * 自定义FileProvider：子类无需额外实现
     */
}
