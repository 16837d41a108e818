/*
 * Parses a separator-delimited text record into fixed numeric and text fields, and moves the
 * result between processes as a Parcelable. The string constructor splits the record with
 * separators produced by decode, scales two counts by 1024 and two durations by 1000, and looks up
 * a uid from the name. writeToParcel and the private Parcel constructor copy the same fields in
 * the same order. resolveDescription hands back the description only when the name matches a
 * pattern fetched by reflection.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;

final class BluetoothDeviceInfo implements Parcelable {
    /**
     * This value is subtracted from every table entry during decode, and it is set only by
     * initDecoder.
     */
    private static int decodeShift;
    private static char[] decodeTable;
    // Counters driving the opaque branch conditions below.
    private static int predicateSeed = 1;
    /**
     * These flags choose which input decode reads; decodeBytes is checked first, so when both are
     * set the byte input is used.
     */
    private static boolean decodeChars;
    private static boolean decodeBytes;
    /**
     * The Parcelable contract requires this field: the framework calls createFromParcel to rebuild
     * an instance and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<BluetoothDeviceInfo> CREATOR;
    private static int predicateState;

    static {
        // Initialisation runs before CREATOR is assigned and before any constructor can execute,
        // so decode always sees a filled table and set flags.
        initDecoder();
        CREATOR = new Parcelable.Creator<BluetoothDeviceInfo>() {
            @Override
            public final BluetoothDeviceInfo createFromParcel(Parcel parcel) {
                return new BluetoothDeviceInfo(parcel, (byte) 0);
            }

            @Override
            public final BluetoothDeviceInfo[] newArray(int i) {
                return new BluetoothDeviceInfo[i];
            }
        };
        // With predicateSeed at its initial value of 1, i is 116, which is even, so the branch is
        // skipped and class initialisation completes.
        int i = predicateSeed + 115;
        predicateState = i % 128;
        if (i % 2 != 0) {
            ((BluetoothDeviceInfo) null).superHashCode();
            throw null;
        }
    }

    /**
     * Fields are read by position, so this order must stay identical to writeToParcel; swapping
     * two reads of the same type would silently exchange the values instead of failing.
     */
    private BluetoothDeviceInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.uid = parcel.readInt();
        this.level = parcel.readInt();
        this.flags = parcel.readInt();
        this.usedBytes = parcel.readLong();
        this.totalBytes = parcel.readLong();
        this.rank = parcel.readInt();
        this.depth = parcel.readInt();
        this.priority = parcel.readInt();
        this.weight = parcel.readInt();
        this.state = parcel.readInt();
        this.title = parcel.readString();
        this.summary = parcel.readString();
        this.path = parcel.readString();
        this.owner = parcel.readString();
        this.description = parcel.readString();
        this.durationMs = parcel.readLong();
        this.expiryMs = parcel.readLong();
    }

    /**
     * CREATOR calls this package-visible constructor, and the byte argument only selects the
     * overload.
     */
    BluetoothDeviceInfo(Parcel parcel, byte b) {
        this(parcel);
    }

    public BluetoothDeviceInfo(String str, byte b) throws UnsupportedEncodingException {
        this(str);
    }

    /**
     * Index 0 holds the name and indices 1 to 9 hold integers. A record of exactly 16 fields has
     * no title, so its text fields sit one index lower than in the longer layout. Shorter records
     * throw ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
     */
    private BluetoothDeviceInfo(String str) throws UnsupportedEncodingException {
        String[] split = str.split(decode("\u0083\u0082\u0081", null, null,
                (ViewConfiguration.getEdgeSlop() >> 16) + 127).intern());
        this.name = split[0];
        this.uid = android.os.Process.getUidForName(this.name);
        this.level = Integer.parseInt(split[1]);
        this.flags = Integer.parseInt(split[2]);
        // The value is widened to long before shifting, so shifting by 10 multiplies by 1024
        // without int overflow; for example, 3 becomes 3072.
        this.usedBytes = ((long) Integer.parseInt(split[3])) << 10;
        this.totalBytes = ((long) Integer.parseInt(split[4])) << 10;
        this.rank = Integer.parseInt(split[5]);
        this.depth = Integer.parseInt(split[6]);
        this.priority = Integer.parseInt(split[7]);
        this.weight = Integer.parseInt(split[8]);
        this.state = Integer.parseInt(split[9]);
        if (split.length == 16) {
            this.title = "";
            this.summary = split[10];
            this.path = split[11];
            this.owner = split[12];
            this.description = split[13];
            // The second token after splitting is taken, a decoded marker is stripped from it and
            // the rest is parsed. Casting to long before multiplying by 1000 keeps a value such as
            // 3,000,000 from overflowing int.
            this.durationMs = ((long) Integer.parseInt(split[14].split(decode("\u0084", null, null,
                    Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 126).intern())[1]
                    .replace(decode("\u0085", null, null, View.combineMeasuredStates(0, 0) + 127).intern(), ""))) * 1000;
            this.expiryMs = ((long) Integer.parseInt(split[15].split(decode("\u0084", null, null,
                    127 - ExpandableListView.getPackedPositionType(0L)).intern())[1]
                    .replace(decode("\u0086", null, null, 127 - KeyEvent.getDeadChar(0, 0)).intern(), ""))) * 1000;
            return;
        }
        // In the longer layout the title takes index 10 and the later fields shift up by one; any
        // entries past index 16 are ignored.
        this.title = split[10];
        this.summary = split[11];
        this.path = split[12];
        this.owner = split[13];
        this.description = split[14];
        this.durationMs = ((long) Integer.parseInt(split[15].split(decode("\u0084", null, null,
                127 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())[1]
                .replace(decode("\u0085", null, null, -16777089 - Color.rgb(0, 0, 0)).intern(), ""))) * 1000;
        this.expiryMs = ((long) Integer.parseInt(split[16].split(decode("\u0084", null, null,
                127 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))).intern())[1]
                .replace(decode("\u0086", null, null, 127 - (ViewConfiguration.getPressedStateDuration() >> 16))
                .intern(), ""))) * 1000;
    }

    // Returns null when the name doesn't match the client's pattern, otherwise the description
    // cut at the first separator.
    public final String resolveDescription() {
        try {
            int i = predicateSeed + 1;
            predicateState = i % 128;
            int i1 = i % 2;
            String str = this.name;
            String pattern;
            try {
                // A regex is obtained by reflectively calling a static no-argument valueOf on the
                // class the helper returns, and String.matches below requires the whole name to
                // match it.
                pattern = (String) ((Class<?>) com.velvetec.client.values.CancelReason(
                        (char) (19007 - TextUtils.getCapsMode("", 0, 0)), 8528 - TextUtils.getOffsetAfter("", 0),
                        TextUtils.indexOf("", "", 0) + 52)).getDeclaredMethod("valueOf", new Class[0])
                        .invoke(null, new Object[0]);
            } catch (Throwable e) {
                // Reflection wraps failures in InvocationTargetException, so rethrowing the cause
                // surfaces the helper's own exception instead of the wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (!str.matches(pattern)) {
                int i2 = predicateState + 111;
                predicateSeed = i2 % 128;
                int i3 = i2 % 2;
                return null;
            }
            // Without the separator the whole description is returned. With it, the text before
            // the first occurrence is kept, so a description that begins with the separator yields
            // an empty string.
            if (!this.description.contains(decode("\u0084", null, null,
                    TextUtils.indexOf("", '0') + 128).intern())) {
                return this.description;
            }
            int i2 = predicateSeed + 35;
            predicateState = i2 % 128;
            int i3 = i2 % 2;
            return this.description.split(decode("\u0084", null, null,
                    (android.os.Process.myTid() >> 22) + 127).intern())[0];
        } catch (Throwable t) {
            // Any failure, checked exceptions included, passes on unchanged without being declared
            // on the method.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returning 0 tells the framework that the parcel holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        int i = predicateSeed + 25;
        int i1 = predicateState = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 31;
        predicateSeed = i3 % 128;
        if (i3 % 2 != 0) {
            return 0;
        }
        int i4 = 95 / 0;
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int i2 = predicateState + 125;
        predicateSeed = i2 % 128;
        int i3 = i2 % 2;
        // Values are written in the order the private Parcel constructor reads them, so adding a
        // field means changing both places.
        parcel.writeString(this.name);
        parcel.writeInt(this.uid);
        parcel.writeInt(this.level);
        parcel.writeInt(this.flags);
        parcel.writeLong(this.usedBytes);
        parcel.writeLong(this.totalBytes);
        parcel.writeInt(this.rank);
        parcel.writeInt(this.depth);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.weight);
        parcel.writeInt(this.state);
        parcel.writeString(this.title);
        parcel.writeString(this.summary);
        parcel.writeString(this.path);
        parcel.writeString(this.owner);
        parcel.writeString(this.description);
        parcel.writeLong(this.durationMs);
        parcel.writeLong(this.expiryMs);
        int i4 = predicateState + 77;
        predicateSeed = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    /**
     * The name is compared against the reflected pattern in resolveDescription and used to derive
     * uid.
     */
    private String name;
    private int uid, level, state, rank, depth, priority, weight, flags;
    private String title;
    private String summary;
    private String path;
    private String owner;
    private String description;
    private long durationMs, expiryMs;
    /**
     * These fields hold the parsed values multiplied by 1024 in the string constructor.
     */
    private long usedBytes, totalBytes;

    // Reads the input backwards and maps each code through the lookup table.
    private static String decode(String byteSource, int[] codeSource, String charSource, int offset)
            throws UnsupportedEncodingException {
        // Only the input that matches the active flag is read, so the other inputs may be null.
        char[] chars = charSource != null ? charSource.toCharArray() : null;
        // ISO-8859-1 turns each char up to U+00FF into exactly one byte. Java bytes are signed, so
        // chars above U+007F become negative values that the offset moves into the table's index
        // range.
        byte[] bytes = byteSource != null ? byteSource.getBytes("ISO-8859-1") : null;
        String result;
        // The loop length and index live in static fields of Api$ApiOptions, and holding the lock
        // on its values object keeps concurrent decode calls from overwriting each other's
        // counters.
        synchronized (Api$ApiOptions.values) {
            char[] table = decodeTable;
            int shift = decodeShift;
            if (decodeBytes) {
                char[] out = new char[Api$ApiOptions.CancelReason = bytes.length];
                Api$ApiOptions.getCode = 0;
                while (Api$ApiOptions.getCode < Api$ApiOptions.CancelReason) {
                    // Output position k takes the input element at length-1-k; for example, a
                    // three-element input is read at indices 2, 1 and 0.
                    out[Api$ApiOptions.getCode] = (char) (table[bytes[Api$ApiOptions.CancelReason - 1
                            - Api$ApiOptions.getCode] + offset] - shift);
                    Api$ApiOptions.getCode++;
                }
                return new String(out);
            }
            if (decodeChars) {
                char[] out = new char[Api$ApiOptions.CancelReason = chars.length];
                Api$ApiOptions.getCode = 0;
                while (Api$ApiOptions.getCode < Api$ApiOptions.CancelReason) {
                    out[Api$ApiOptions.getCode] = (char) (table[chars[Api$ApiOptions.CancelReason - 1
                            - Api$ApiOptions.getCode] - offset] - shift);
                    Api$ApiOptions.getCode++;
                }
                return new String(out);
            }
            // This path reads the int array and, like the char path, subtracts the offset instead
            // of adding it.
            char[] out = new char[Api$ApiOptions.CancelReason = codeSource.length];
            Api$ApiOptions.getCode = 0;
            while (Api$ApiOptions.getCode < Api$ApiOptions.CancelReason) {
                out[Api$ApiOptions.getCode] = (char) (table[codeSource[Api$ApiOptions.CancelReason - 1
                        - Api$ApiOptions.getCode] - offset] - shift);
                Api$ApiOptions.getCode++;
            }
            result = new String(out);
        }
        return result;
    }

    /**
     * The table, shift and flags are set here once, and every decoded separator depends on them,
     * so changing any of these values changes all of decode's results.
     */
    static void initDecoder() {
        decodeShift = 49;
        decodeTable = new char[]{'\u008d', '\u00a4', '\\', 'k', ']', 'Z'};
        decodeBytes = true;
        decodeChars = true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hash code.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
