/*
 * Creates string ids from random UUIDs.
 */
package com.brareto.utils_standard.util;

import java.util.UUID;

/** Ids for timeline elements and saved templates. */
public final class IDGenerator {

    private IDGenerator() {
    }

    /**
     * A new random id of 32 lower-case hex digits. Ids stay unique across threads and app runs,
     * and contain no characters unsafe in file names (DraftAction names template folders with them).
     */
    public static String createID() {
        // toString gives 36 characters: 32 hex digits in five groups joined by four hyphens.
        // Removing the hyphens leaves the 32 digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
