/*
 * Converts between level numbers and integer level codes. The last digit of a code names a
 * category (1 easy, 2 medium, 3 hard, 4 English, 6 none), and the leading digits carry the level.
 * The getOffset methods build a code from a level, and the is-predicates classify a code by fixed
 * lists. getLevelValue, getLevelName and getLevelLabel turn a code or kind into a value, name or
 * label, reading the GameConfig singleton on each lookup. Levels 10001 and 10002 are given the
 * same codes as level 1.
 */
package app.crossword;

import app.game.fragment.StringIds;
import app.games.GameConfig;

public class LevelCodes {

    /**
     * Predicates are tried in the order easy, medium, hard, English, none, and the first match
     * wins. Each list holds codes with a single last digit, so no code matches two of them; for
     * example 42 passes only isMedium and yields the configured medium value.
     */
    public static int getLevelValue(int code) {
        if (isEasy(code))
            return GameConfig.getInstance().getEasyValue();

        if (isMedium(code))
            return GameConfig.getInstance().getMediumValue();

        if (isHard(code))
            return GameConfig.getInstance().getHardValue();

        if (isEnglish(code))
            return GameConfig.getInstance().getEnglishValue();

        if (isNone(code))
            return GameConfig.getInstance().getNoneValue();

        // Any code outside every list, such as 0, 31 or 54, falls back to this default.
        return StringIds.defaultLevel;
    }

    /**
     * Uses the same predicate order as getLevelValue but returns a fixed upper-case name.
     */
    public static String getLevelName(int code) {
        if (isEasy(code))
            return "EASY";

        if (isMedium(code))
            return "MEDIUM";

        if (isHard(code))
            return "HARD";

        if (isEnglish(code))
            return "ENGLISH";

        if (isNone(code))
            return "NONE";

        // Unknown codes give an empty name rather than null.
        return "";
    }

    /**
     * Takes a kind from 1 to 4, matching the last digit of easy, medium, hard and English codes,
     * not a full level code; the digit 6 of a none code reaches the default branch.
     */
    public static String getLevelLabel(int kind) {
        String str = null;

        switch (kind) {
            case 1:
                str = GameConfig.getInstance().getEasyLabel();
                break;
            case 2:
                str = GameConfig.getInstance().getMediumLabel();
                break;
            case 3:
                str = GameConfig.getInstance().getHardLabel();
                break;
            case 4:
                str = GameConfig.getInstance().getEnglishLabel();
                break;
            default:
                str = GameConfig.getInstance().getDefaultLabel();
        }

        return str;
    }

    /**
     * Builds the easy code for a level. Levels 1 to 3 are shifted down one step of ten (1 to 1, 2
     * to 11, 3 to 21), while higher levels use level*10+1, so level 4 gives 41 and no level gives
     * 31, matching the values isEasy lists.
     */
    public static int getOffsetOne(int level) {
        switch (level) {
            case 1:
            case 10001:
            case 10002:
                return 1;
            case 2:
                return 11;
            case 3:
                return 21;
        }

        // Also reached for zero and negative levels with no range check, e.g. 0 gives 1 and -1
        // gives -9.
        return level * 10 + 1;
    }

    /**
     * Same layout with last digit 4 for English codes. Only 4, 14, 24, 44, 94 and 134 pass
     * isEnglish, so a code such as 54 from level 5 is not classified as English.
     */
    public static int getOffsetFour(int level) {
        switch (level) {
            case 1:
            case 10001:
            case 10002:
                return 4;
            case 2:
                return 14;
            case 3:
                return 24;
        }

        return level * 10 + 4;
    }

    /**
     * Hard code with last digit 3; level 3 gives 23 and level 4 gives 43.
     */
    public static int getOffsetThree(int level) {
        switch (level) {
            case 1:
            case 10001:
            case 10002:
                return 3;
            case 2:
                return 13;
            case 3:
                return 23;
        }

        return level * 10 + 3;
    }

    /**
     * Medium code with last digit 2; for levels 1 to 43 it equals getRankCode(mode, level)
     * whenever mode is neither 5 nor 27.
     */
    public static int getOffsetTwo(int level) {
        switch (level) {
            case 1:
            case 10001:
            case 10002:
                return 2;
            case 2:
                return 12;
            case 3:
                return 22;
        }

        return level * 10 + 2;
    }

    /**
     * Mode 5 is checked first and yields only 1 for level 1 or 0 otherwise, so the level table is
     * never consulted in that mode.
     */
    public static int getRankCode(int mode, int level) {
        if (mode == 5) {
            if (level == 1)
                return 1;

            return 0;
        }

        // Mode 27 returns 2 for every level, the same as level 1's medium code.
        if (mode == 27)
            return 2;

        // Remaining modes map levels 1 to 43 to the medium code, e.g. 4 gives 42; levels 10001 and
        // 10002 instead give 6, which isNone accepts.
        switch (level) {
            case 10001:
            case 10002:
                return 6;
            case 1:
                return 2;
            case 2:
                return 12;
            case 3:
                return 22;
            case 4:
                return 42;
            case 5:
                return 52;
            case 6:
                return 62;
            case 7:
                return 72;
            case 8:
                return 82;
            case 9:
                return 92;
            case 10:
                return 102;
            case 11:
                return 112;
            case 12:
                return 122;
            case 13:
                return 132;
            case 14:
                return 142;
            case 15:
                return 152;
            case 16:
                return 162;
            case 17:
                return 172;
            case 18:
                return 182;
            case 19:
                return 192;
            case 20:
                return 202;
            case 21:
                return 212;
            case 22:
                return 222;
            case 23:
                return 232;
            case 24:
                return 242;
            case 25:
                return 252;
            case 26:
                return 262;
            case 27:
                return 272;
            case 28:
                return 282;
            case 29:
                return 292;
            case 30:
                return 302;
            case 31:
                return 312;
            case 32:
                return 322;
            case 33:
                return 332;
            case 34:
                return 342;
            case 35:
                return 352;
            case 36:
                return 362;
            case 37:
                return 372;
            case 38:
                return 382;
            case 39:
                return 392;
            case 40:
                return 402;
            case 41:
                return 412;
            case 42:
                return 422;
            case 43:
                return 432;
        }

        // Levels above 43, zero, negatives and any other level give 0, which no predicate accepts.
        return 0;
    }

    /**
     * None code with last digit 6, e.g. level 2 gives 16 and level 5 gives 56.
     */
    public static int getOffsetSix(int level) {
        switch (level) {
            case 1:
            case 10001:
            case 10002:
                return 6;
            case 2:
                return 16;
            case 3:
                return 26;
        }

        return level * 10 + 6;
    }

    public static boolean isCodeFive(int code) {
        return code == 5;
    }

    /**
     * Default is written first but is only taken when no case matches; every listed code falls
     * through out of the switch to return true. The list runs 1, 11, 21 and then every tenth value
     * from 41 to 431.
     */
    public static boolean isEasy(int code) {
        switch (code) {
            default:
                return false;
            case 1:
            case 11:
            case 21:
            case 41:
            case 51:
            case 61:
            case 71:
            case 81:
            case 91:
            case 101:
            case 111:
            case 121:
            case 131:
            case 141:
            case 151:
            case 161:
            case 171:
            case 181:
            case 191:
            case 201:
            case 211:
            case 221:
            case 231:
            case 241:
            case 251:
            case 261:
            case 271:
            case 281:
            case 291:
            case 301:
            case 311:
            case 321:
            case 331:
            case 341:
            case 351:
            case 361:
            case 371:
            case 381:
            case 391:
            case 401:
            case 411:
            case 421:
            case 431:
        }

        return true;
    }

    /**
     * English codes are a short fixed list rather than one per level.
     */
    public static boolean isEnglish(int code) {
        switch (code) {
            default:
                return false;
            case 4:
            case 14:
            case 24:
            case 44:
            case 94:
            case 134:
        }

        return true;
    }

    /**
     * Hard codes are 3, 13, 23 and every tenth value from 43 to 433, the isEasy layout shifted by
     * two.
     */
    public static boolean isHard(int code) {
        switch (code) {
            default:
                return false;
            case 3:
            case 13:
            case 23:
            case 43:
            case 53:
            case 63:
            case 73:
            case 83:
            case 93:
            case 103:
            case 113:
            case 123:
            case 133:
            case 143:
            case 153:
            case 163:
            case 173:
            case 183:
            case 193:
            case 203:
            case 213:
            case 223:
            case 233:
            case 243:
            case 253:
            case 263:
            case 273:
            case 283:
            case 293:
            case 303:
            case 313:
            case 323:
            case 333:
            case 343:
            case 353:
            case 363:
            case 373:
            case 383:
            case 393:
            case 403:
            case 413:
            case 423:
            case 433:
        }

        return true;
    }

    /**
     * Medium codes use the same layout with last digit 2, ending at 432, the highest code
     * getRankCode returns.
     */
    public static boolean isMedium(int code) {
        switch (code) {
            default:
                return false;
            case 2:
            case 12:
            case 22:
            case 42:
            case 52:
            case 62:
            case 72:
            case 82:
            case 92:
            case 102:
            case 112:
            case 122:
            case 132:
            case 142:
            case 152:
            case 162:
            case 172:
            case 182:
            case 192:
            case 202:
            case 212:
            case 222:
            case 232:
            case 242:
            case 252:
            case 262:
            case 272:
            case 282:
            case 292:
            case 302:
            case 312:
            case 322:
            case 332:
            case 342:
            case 352:
            case 362:
            case 372:
            case 382:
            case 392:
            case 402:
            case 412:
            case 422:
            case 432:
        }

        return true;
    }

    /**
     * None codes run 6, 16, 26, then 46 to 436.
     */
    public static boolean isNone(int code) {
        switch (code) {
            default:
                return false;
            case 6:
            case 16:
            case 26:
            case 46:
            case 56:
            case 66:
            case 76:
            case 86:
            case 96:
            case 106:
            case 116:
            case 126:
            case 136:
            case 146:
            case 156:
            case 166:
            case 176:
            case 186:
            case 196:
            case 206:
            case 216:
            case 226:
            case 236:
            case 246:
            case 256:
            case 266:
            case 276:
            case 286:
            case 296:
            case 306:
            case 316:
            case 326:
            case 336:
            case 346:
            case 356:
            case 366:
            case 376:
            case 386:
            case 396:
            case 406:
            case 416:
            case 426:
            case 436:
        }

        return true;
    }
}
