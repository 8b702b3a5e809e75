/*
 * Converts restriction type codes between a bit-flag set and the small codes indexed in
 * HyDefineT.HyLimitType.szText, and looks up display text for a code from either set. getHyType
 * and getHpType are inverse for most codes, but getHpType folds 9 to 18 into flag 64, which
 * getHyType turns back only into 9. Codes 22, 101, 103 and 104 have no flag. Unknown inputs give 0
 * or an empty string.
 */
package com.belbetra.nv.hy.prod;

import com.belbetra.nv.hy.base.HyDefineT;
import com.belbetra.nv.hy.listener.ItfSets;

/**
 * 限制点类型，在HP与NAVI中的类型个数以及定义均不一致
 */
public class TranLimitType implements ItfSets.ITranLimitType {

    @Override
    public int getHyType(int in_hpType, int uFlag) {
        int type = 0;
        // Only single listed flags match; a combined value such as 3 (1 | 2) falls to default and
        // gives 0.
        switch (in_hpType) {
        case 1:
            type = 102;
            break;
        case 2:
            type = 6;
            break;
        case 4:
            type = 21;
            break;
        case 8:
            type = 3;
            break;
        case 16:
            type = 5;
            break;
        case 32:
            type = 4;
            break;
        case 64:
            type = 9;
            break;
        case 128:
            type = 1;
            break;
        case 256:
            type = 2;
            break;
        case 512:
            type = 7;
            break;
        case 1024:
            type = 19;
            break;
        case 268435456:
            type = 20;
            break;
        case 536870912:
            type = 8;
            break;

        default:
            break;
        }
        return type;
    }

    @Override
    public int getHpType(int in_hyType, int uFlag) {
        int type = 0;
        switch (in_hyType) {
        case 1:
            type = 128;
            break;
        case 2:
            type = 256;
            break;
        case 3:
            type = 8;
            break;
        case 4:
            type = 32;
            break;
        case 5:
            type = 16;
            break;
        case 6:
            type = 2;
            break;
        case 7:
            type = 512;
            break;
        case 8:
            type = 536870912;
            break;
        // Ten codes share flag 64, so a round trip changes them: 14 becomes 64 and then 9.
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
            type = 64;
            break;
        case 19:
            type = 1024;
            break;
        case 20:
            type = 268435456;
            break;
        case 21:
            type = 4;
            break;
        // Codes 22, 101, 103, 104 and anything unlisted map to 0.
        case 102:
            type = 1;
            break;
        default:
            break;
        }
        return type;
    }

    @Override
    public String getTypeText(int in_type, int uFlag) {
        String szText = "";
        String[] szConstArr = HyDefineT.HyLimitType.szText;
        // The table is used only when in_type is a valid index into szText. Such a code starts
        // from entry 0, so an in-range code with no case, such as 3 or 10, keeps entry 0 text.
        if (in_type >= 0 && in_type < szConstArr.length) {
            szText = szConstArr[0];
            switch (in_type) {
            case 1:
            // A flag value shares its case with the matching small code. It reaches this switch
            // only when the table is longer than the flag; otherwise it takes the else branch and
            // gets an empty string.
            case 128:
                szText = szConstArr[1];
                break;
            case 2:
            case 256:
                szText = szConstArr[2];
                break;
            case 4:
            case 32:
                szText = szConstArr[4];
                break;
            case 5:
            case 16:
                szText = szConstArr[5];
                break;
            case 6:
                szText = szConstArr[6];
                break;
            case 7:
            case 512:
                szText = szConstArr[7];
                break;
            case 8:
            case 536870912:
                szText = szConstArr[8];
                break;
            case 9:
            case 64:
                szText = szConstArr[9];
                break;
            case 19:
            case 1024:
                szText = szConstArr[19];
                break;
            case 20:
            case 268435456:
                szText = szConstArr[20];
                break;
            case 21:
                szText = szConstArr[21];
                break;
            case 22:
                szText = szConstArr[22];
                break;
            case 102:
                szText = szConstArr[102];
                break;
            default:
                break;
            }
        }
        else {
            // Out-of-range 101 to 104 get literal names. Any other out-of-range value, including
            // negatives, returns the empty string.
            if (in_type == 102) {
                szText = "检查站";
            }
            else if (in_type == 101) {
                szText = "窄路";
            }
            else if (in_type == 103) {
                szText = "收费站";
            }
            else if (in_type == 104) {
                szText = "省界收费站";
            }
        }
        return szText;
    }

}
