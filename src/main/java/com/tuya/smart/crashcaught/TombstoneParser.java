package com.tuya.smart.crashcaught;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A tombstone file as fields: its "key: value" header lines, and the whole text under "content".
 */
public final class TombstoneParser {

    private TombstoneParser() {
    }

    public static Map<String, Object> parse(File tombstone) throws IOException {
        String text = new String(Files.readAllBytes(tombstone.toPath()), StandardCharsets.UTF_8);
        Map<String, Object> fields = new HashMap<>();
        for (String line : text.split("\n")) {
            int colon = line.indexOf(": ");
            if (colon <= 0 || line.startsWith(" ") || line.startsWith("\t")) {
                break;
            }
            fields.put(line.substring(0, colon), line.substring(colon + 2));
        }
        fields.put("content", text);
        return fields;
    }
}
