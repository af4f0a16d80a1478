package com.welrovan.theme.store.config;

import com.welrovan.theme.store.util.ThemeFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The stored themes config: a JSON file, config.json, in the themes directory, of the form
 * {"themes":[{"theme_name":..,"theme_id":..,"theme_like":..,"theme_preview":[..],
 * "category_name":[..],"zip_url":..}]}.
 */
public final class ThemeConfigService {
    private ThemeConfigService() {
    }

    /** Returns the stored config JSON, or null when there is none. */
    public static String loadConfig() throws IOException {
        File file = new File(ThemeFileUtil.themeDir + "config.json");
        if (!file.exists()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }
}
