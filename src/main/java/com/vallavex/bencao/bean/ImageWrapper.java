/*
 * Holds an image as either a remote url or a local file. Each constructor sets one of them and
 * leaves the other null, and isFile tells the two apart by checking file.
 */
package com.vallavex.bencao.bean;

import java.io.File;

/**
 * describe:使用/添加图片实体
 */
public class ImageWrapper {

    public String url;
    public File file;

    public ImageWrapper(String url) {
        this.url = url;
    }

    public ImageWrapper(File file) {
        this.file = file;
    }

    public boolean isFile() {
        return file != null;
    }
}
