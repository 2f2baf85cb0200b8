/*
 * Holds read-only lookup tables: ticket type codes 1 to 5 mapped to their labels, and payment
 * status 0 or 1 mapped to unpaid or paid. The keys are Long, so a lookup with an Integer key finds
 * nothing.
 */
package com.melretra.motorbike.constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CParking {
    public static final Map<Long, String> LOAI_VE;

    public static final Map<Long, String> TRANG_THAI_TT;
    static {
        Map<Long, String> loaiVe = new HashMap<>();
        loaiVe.put(1L, "Ngày");
        loaiVe.put(2L, "Đêm");
        loaiVe.put(3L, "Cả ngày");
        loaiVe.put(4L, "Block");
        loaiVe.put(5L, "Bổ sung");
        // Wrapped as unmodifiable, so any put on LOAI_VE throws UnsupportedOperationException.
        LOAI_VE = Collections.unmodifiableMap(loaiVe);
    }

    static {
        Map<Long, String> trangTT = new HashMap<>();
        trangTT.put(0L, "Chưa thanh toán");
        trangTT.put(1L, "Đã thanh toán");
        TRANG_THAI_TT = Collections.unmodifiableMap(trangTT);
    }
}
