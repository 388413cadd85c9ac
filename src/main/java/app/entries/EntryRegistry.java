/*
 * Appends fixed groups of Crossword objects to a list that the caller owns, with one static method
 * per group. Each object is built from the given context, the constant 0 and a string literal. The
 * class keeps no fields, so the only state shared between calls is the caller's list, which each
 * method changes in place and never clears, sorts or checks for duplicates. The order of calls
 * therefore decides the layout: the group added first takes the lowest new indices, and calling a
 * method twice appends its whole group twice.
 */
package app.entries;

import android.content.Context;

import app.crossword.Crossword;

import java.util.ArrayList;

// Built-in entries, added to the given list in groups; the texts are stored encoded.
public class EntryRegistry
{

    /**
     * Appends 33 entries to the end of list, in source order, and returns nothing, so the caller
     * reads the result from its own list. Example: if the list already holds 5 items, these
     * entries land at indices 5 through 37 and the earlier 5 keep their positions.
     */
    public static void addAnimals(Context context, ArrayList<Crossword> list)
    {
        // Each literal goes to the constructor exactly as written, because this class does no
        // conversion of it. The same context reference is passed to every constructor in the
        // group.
        list.add(new Crossword(context, 0, "BsKCHw=="));
        // If any constructor call throws, the method stops at that line. Entries appended before
        // it stay in the list, so a group is not all-or-nothing.
        list.add(new Crossword(context, 0, "Bg8PHQM="));
        list.add(new Crossword(context, 0, "DwcZAhQ="));
        list.add(new Crossword(context, 0, "FwUFERwAKCA4FQ=="));
        list.add(new Crossword(context, 0, "FgMF"));
        list.add(new Crossword(context, 0, "DBMDHA=="));
        list.add(new Crossword(context, 0, "AQoIHhAePQ=="));
        list.add(new Crossword(context, 0, "Ag8eGxk="));
        list.add(new Crossword(context, 0, "AhMOEAI="));
        list.add(new Crossword(context, 0, "Hg8IHxQ="));
        list.add(new Crossword(context, 0, "AwkfER0cKA=="));
        list.add(new Crossword(context, 0, "Cg8BCBcVOyo="));
        list.add(new Crossword(context, 0, "FAAIChU="));
        list.add(new Crossword(context, 0, "DB/CiRYU"));
        list.add(new Crossword(context, 0, "D8KCAx8EAjw="));
        list.add(new Crossword(context, 0, "D8KCGQISGCwg"));
        list.add(new Crossword(context, 0, "CAMCCBACLQ=="));
        list.add(new Crossword(context, 0, "CAcAGQ=="));
        list.add(new Crossword(context, 0, "BQALHQ=="));
        list.add(new Crossword(context, 0, "CQcYCw=="));
        list.add(new Crossword(context, 0, "FAcDHBA="));
        list.add(new Crossword(context, 0, "FA8DHwQZJw=="));
        list.add(new Crossword(context, 0, "DAcYCwUZLDw="));
        list.add(new Crossword(context, 0, "EwMBCBQ="));
        list.add(new Crossword(context, 0, "DwcDER8TISsl"));
        list.add(new Crossword(context, 0, "FgcZDBQ="));
        list.add(new Crossword(context, 0, "CgceEB4CJw=="));
        list.add(new Crossword(context, 0, "FwUFGRc="));
        list.add(new Crossword(context, 0, "AQ8OEBnChjsgKBgqJw=="));
        list.add(new Crossword(context, 0, "EA8KHQM="));
        list.add(new Crossword(context, 0, "EwcB"));
        list.add(new Crossword(context, 0, "EwkBHg=="));
        // This is the last add of the group, so one full call grows list.size() by exactly 33. Any
        // code that indexes into this group relies on that count, which moves if lines here are
        // added or removed.
        list.add(new Crossword(context, 0, "HgMPChA="));
    }

    /**
     * Appends 39 entries after whatever the list already holds. Example: called right after
     * addAnimals on an empty list, they take indices 33 through 71.
     */
    public static void addBodyParts(Context context, ArrayList<Crossword> list)
    {
        // A null list throws NullPointerException at this first add, so nothing from this group is
        // stored. The Crossword argument is still constructed first, because Java evaluates
        // arguments before it invokes the method on the list.
        list.add(new Crossword(context, 0, "AhMeCxoewr8tIxUj"));
        list.add(new Crossword(context, 0, "BRQA"));
        list.add(new Crossword(context, 0, "FsKaDhMUHg=="));
        list.add(new Crossword(context, 0, "BgcYGxk="));
        list.add(new Crossword(context, 0, "AwMFEQMe"));
        list.add(new Crossword(context, 0, "EwcJHQ=="));
        list.add(new Crossword(context, 0, "BhQYCwU="));
        list.add(new Crossword(context, 0, "Dw8DFg=="));
        list.add(new Crossword(context, 0, "Cw4f"));
        list.add(new Crossword(context, 0, "AQoBGh4XLCA="));
        list.add(new Crossword(context, 0, "BRMKHQ=="));
        list.add(new Crossword(context, 0, "BRMKHR8SOy8+FQ=="));
        list.add(new Crossword(context, 0, "Ew8ACBQC"));
        list.add(new Crossword(context, 0, "BRMKHR8cICo="));
        list.add(new Crossword(context, 0, "Ag8DHxQC"));
        list.add(new Crossword(context, 0, "Ag8DHxQCJy8sFSM="));
        list.add(new Crossword(context, 0, "AhMeCw=="));
        list.add(new Crossword(context, 0, "FxIECh8="));
        list.add(new Crossword(context, 0, "EgMfCwURJyo="));
        list.add(new Crossword(context, 0, "CQcKHR8="));
        list.add(new Crossword(context, 0, "HgcFFhccLCc4Eyc="));
        list.add(new Crossword(context, 0, "DAcMCg=="));
        list.add(new Crossword(context, 0, "DAcDHA=="));
        list.add(new Crossword(context, 0, "DwkdHg=="));
        list.add(new Crossword(context, 0, "AgMfCxQ="));
        list.add(new Crossword(context, 0, "DwgEHQ=="));
        list.add(new Crossword(context, 0, "BgMEFg=="));
        list.add(new Crossword(context, 0, "CA8dCBQe"));
        list.add(new Crossword(context, 0, "CRMDHA=="));
        list.add(new Crossword(context, 0, "DAcBCw=="));
        list.add(new Crossword(context, 0, "CgceHQ=="));
        list.add(new Crossword(context, 0, "Fg8dCBQ="));
        list.add(new Crossword(context, 0, "HgcFFg=="));
        list.add(new Crossword(context, 0, "FwUFHR8bLCI="));
        list.add(new Crossword(context, 0, "DwMFFBQ="));
        list.add(new Crossword(context, 0, "HgMFHQ=="));
        list.add(new Crossword(context, 0, "HgMFHR8eKCkuHA=="));
        list.add(new Crossword(context, 0, "HhMDHxQ="));
        // After this line the group is complete and the list has grown by 39, and the following
        // group, if any, starts at the next index.
        list.add(new Crossword(context, 0, "DAcDHBYVJSslGw=="));
    }

    /**
     * Appends 30 entries, one per add call, in source order. Example: after addAnimals (33) and
     * addBodyParts (39) on an empty list, this group starts at index 72 and ends at 101.
     */
    public static void addFamily(Context context, ArrayList<Crossword> list)
    {
        // Each add call builds a new object, so calling the method again yields separate instances
        // rather than the ones created earlier.
        list.add(new Crossword(context, 0, "EAcDDBQ="));
        list.add(new Crossword(context, 0, "AhQIDR8U"));
        list.add(new Crossword(context, 0, "BhQYHBQC"));
        list.add(new Crossword(context, 0, "FwUFDxAXLDw="));
        list.add(new Crossword(context, 0, "BwkYCxgeLCA="));
        list.add(new Crossword(context, 0, "FAcdGQ=="));
        list.add(new Crossword(context, 0, "EAkOEAUVOw=="));
        list.add(new Crossword(context, 0, "FwUFDxgVLis5BCAqJiAgIA=="));
        list.add(new Crossword(context, 0, "AgcAER0ZLA=="));
        list.add(new Crossword(context, 0, "EgcZHQM="));
        list.add(new Crossword(context, 0, "FwUFDxgVLis5Bi49KyY="));
        list.add(new Crossword(context, 0, "EgMfFB4SPSs="));
        list.add(new Crossword(context, 0, "AhQIDR8U"));
        list.add(new Crossword(context, 0, "AhQIDR8UICA="));
        list.add(new Crossword(context, 0, "AxQCCwIdPDo/FT0="));
        list.add(new Crossword(context, 0, "AxQCCwIGKDouAg=="));
        list.add(new Crossword(context, 0, "AxQCCwIVJTouAiE="));
        list.add(new Crossword(context, 0, "AQ4IFRAeJw=="));
        list.add(new Crossword(context, 0, "CQcAGQ=="));
        list.add(new Crossword(context, 0, "CRMZDBQC"));
        list.add(new Crossword(context, 0, "FwUFDxgVLis5HTo9OjE3"));
        list.add(new Crossword(context, 0, "CgMLHhQ="));
        list.add(new Crossword(context, 0, "Cg8OEAUV"));
        list.add(new Crossword(context, 0, "EgMfDxAeLTo4EycoKCA2JAEUBcKcHRAIBAsCFQ=="));
        list.add(new Crossword(context, 0, "FwUFDxQDPSs5"));
        list.add(new Crossword(context, 0, "FwUFD8KVFyw8Ih4="));
        list.add(new Crossword(context, 0, "FwkFFg=="));
        list.add(new Crossword(context, 0, "FwUFDxgVLis5AyAhIA=="));
        list.add(new Crossword(context, 0, "CwgGHR0="));
        // This is the final entry of the group, and the list grows by 30 only if no constructor
        // above threw.
        list.add(new Crossword(context, 0, "AQ4IHgMRPA=="));
    }

    /**
     * Appends 53 entries, the largest group in the class. Adding only this group to an empty list
     * gives size 53, with indices 0 to 52. ArrayList enlarges its backing array itself as the adds
     * run, so no capacity is reserved here.
     */
    public static void addFood(Context context, ArrayList<Crossword> list)
    {
        // The entries go in top to bottom, so moving a line here changes the index of that entry
        // and of every one between its old and new positions.
        list.add(new Crossword(context, 0, "EgkfCwEVID0u"));
        list.add(new Crossword(context, 0, "BRACGxAUJg=="));
        list.add(new Crossword(context, 0, "Fg8DHBccLCc4Eyc="));
        list.add(new Crossword(context, 0, "AhTCkRACBMK1LSA="));
        list.add(new Crossword(context, 0, "BgoYFRQeIiEjHA=="));
        list.add(new Crossword(context, 0, "FwMBFBQCICs="));
        list.add(new Crossword(context, 0, "D8KCHh0="));
        list.add(new Crossword(context, 0, "DMKaBRYSGCwg"));
        list.add(new Crossword(context, 0, "CgcOEAUZOi0j"));
        list.add(new Crossword(context, 0, "BQQIFhUVOj0uHg=="));
        list.add(new Crossword(context, 0, "Ag8eGxkXLDwiEyc9"));
        list.add(new Crossword(context, 0, "CgcFCgQeLj0mGTs9Kzg="));
        list.add(new Crossword(context, 0, "FAkAFRQDSSg5GTssPQ=="));
        list.add(new Crossword(context, 0, "DAcAGgQCLis5"));
        list.add(new Crossword(context, 0, "DAkZHB4X"));
        list.add(new Crossword(context, 0, "BgoMDAUDKCIqBA=="));
        list.add(new Crossword(context, 0, "CQ8ZDBAXLD04FSE="));
        list.add(new Crossword(context, 0, "DAcYCAUXLDwiEyc9"));
        list.add(new Crossword(context, 0, "CQ8BGxk="));
        list.add(new Crossword(context, 0, "FwUFDxQZJystHCogPTct"));
        list.add(new Crossword(context, 0, "DwcfDB4WLysnHg=="));
        list.add(new Crossword(context, 0, "FwcBGQU="));
        list.add(new Crossword(context, 0, "FwcDHAYZKiY="));
        list.add(new Crossword(context, 0, "FxMdCBQ="));
        list.add(new Crossword(context, 0, "HhMOExQC"));
        list.add(new Crossword(context, 0, "FBMZHQ=="));
        list.add(new Crossword(context, 0, "EwceCxQC"));
        list.add(new Crossword(context, 0, "BRYfERofOis="));
        list.add(new Crossword(context, 0, "BgcDGR8V"));
        list.add(new Crossword(context, 0, "BgkFFhQ="));
        list.add(new Crossword(context, 0, "BhMZDBQC"));
        list.add(new Crossword(context, 0, "BgkDGh4eOg=="));
        list.add(new Crossword(context, 0, "CQMFFA=="));
        list.add(new Crossword(context, 0, "EBQMDRMV"));
        list.add(new Crossword(context, 0, "DAkDERY="));
        list.add(new Crossword(context, 0, "CQcfFRQcKCou"));
        list.add(new Crossword(context, 0, "AwMBHRQ="));
        list.add(new Crossword(context, 0, "FwcLDA=="));
        list.add(new Crossword(context, 0, "DwMZGxkFOQ=="));
        list.add(new Crossword(context, 0, "Hg8ZCh4eLA=="));
        list.add(new Crossword(context, 0, "CA8AFx8V"));
        list.add(new Crossword(context, 0, "CQcUFx8eKCc4FQ=="));
        list.add(new Crossword(context, 0, "FwMDHg=="));
        list.add(new Crossword(context, 0, "ChMeCw=="));
        list.add(new Crossword(context, 0, "FAAECgIZKiY="));
        list.add(new Crossword(context, 0, "ARQJFgQDOg=="));
        list.add(new Crossword(context, 0, "ARQJFgQDOiw+BDssPA=="));
        list.add(new Crossword(context, 0, "Bg8fFhQ="));
        list.add(new Crossword(context, 0, "BQgMFhAD"));
        list.add(new Crossword(context, 0, "FAkdGx4CJw=="));
        list.add(new Crossword(context, 0, "FgMZDBgTIQ=="));
        list.add(new Crossword(context, 0, "FgkeER8V"));
        // After this line the list is 53 longer than on entry, and the next group called starts
        // right after it.
        list.add(new Crossword(context, 0, "EAkAGQUV"));
    }

    /**
     * Appends 36 entries. ArrayList is not synchronised, so two threads that call these methods on
     * the same list at once need outside locking, or entries can be lost or the list left
     * inconsistent.
     */
    public static void addProfessions(Context context, ArrayList<Crossword> list)
    {
        // As in every method here, the second constructor argument is the literal 0, so any
        // per-group distinction has to come from the method chosen or from where the entry sits in
        // the list.
        list.add(new Crossword(context, 0, "BhMOEBkRJTouAg=="));
        list.add(new Crossword(context, 0, "FwUFGQQDOScuHCo7"));
        list.add(new Crossword(context, 0, "D8KaAwsFHCw8"));
        list.add(new Crossword(context, 0, "FxYCCgUcLDw="));
        list.add(new Crossword(context, 0, "DAMfChQeLzwiAyo8PA=="));
        list.add(new Crossword(context, 0, "Bw4IHg=="));
        list.add(new Crossword(context, 0, "AwMeGxnClC86OB0uJyA="));
        list.add(new Crossword(context, 0, "CQMZAhYVOw=="));
        list.add(new Crossword(context, 0, "FwUFChQZJys5"));
        list.add(new Crossword(context, 0, "DwceCxgVOys5"));
        list.add(new Crossword(context, 0, "DwkOEA=="));
        list.add(new Crossword(context, 0, "EBQMER8VOw=="));
        list.add(new Crossword(context, 0, "BwkACAQELDw/FSwhID0uNxY="));
        list.add(new Crossword(context, 0, "BgcYGQMSLCc/FT0="));
        list.add(new Crossword(context, 0, "HgcFFhACMzo="));
        list.add(new Crossword(context, 0, "BRQXDA=="));
        list.add(new Crossword(context, 0, "DQgKHR8ZLDs5"));
        list.add(new Crossword(context, 0, "CAcDHAYZOzo="));
        list.add(new Crossword(context, 0, "AgMYHQMHLCY5HS4nIA=="));
        list.add(new Crossword(context, 0, "AhQECxQFOw=="));
        list.add(new Crossword(context, 0, "Fg8OEAUVOw=="));
        list.add(new Crossword(context, 0, "FgMOEAUDKCA8ESM9"));
        list.add(new Crossword(context, 0, "Bg8PFBgfPSYuGy47"));
        list.add(new Crossword(context, 0, "FAkeDBMfPSs="));
        list.add(new Crossword(context, 0, "CQcYChQC"));
        list.add(new Crossword(context, 0, "CQMOEBAeICUuAg=="));
        list.add(new Crossword(context, 0, "DxQMFhoVJz0oGDgsPSAgIA=="));
        list.add(new Crossword(context, 0, "FAkBEQsZOjo="));
        list.add(new Crossword(context, 0, "FBTCiQsYFCwgPw=="));
        list.add(new Crossword(context, 0, "FBQCHhQDOiE5"));
        list.add(new Crossword(context, 0, "FBQCHwMRJCMiFT0="));
        list.add(new Crossword(context, 0, "FgMdFwMELDw="));
        list.add(new Crossword(context, 0, "FwMGChQEwq08Ih4="));
        list.add(new Crossword(context, 0, "EA8IChACMzo="));
        list.add(new Crossword(context, 0, "BgMJERQePCAs"));
        // This is the last entry of the group, and one complete call adds 36 to the list size.
        list.add(new Crossword(context, 0, "FwUFChgWPT0/FSMlKyY="));
    }

    /**
     * Appends 48 entries. Example: if the other five groups have already been added once to an
     * empty list, for 191 items, these take indices 191 through 238.
     */
    public static void addSports(Context context, ArrayList<Crossword> list)
    {
        // Like the other methods, this one never reads the existing contents of list, so earlier
        // entries, even identical ones, do not change what is appended.
        list.add(new Crossword(context, 0, "BgceHRMRJSI="));
        list.add(new Crossword(context, 0, "BgMMGxkGJiInFTYrLzgp"));
        list.add(new Crossword(context, 0, "Bg8MDBkcJiA="));
        list.add(new Crossword(context, 0, "DwcDDQ=="));
        list.add(new Crossword(context, 0, "DwcDDRcRITwuHg=="));
        list.add(new Crossword(context, 0, "AwkBHg=="));
        list.add(new Crossword(context, 0, "BRMZFwMVJyAuHg=="));
        list.add(new Crossword(context, 0, "DxQEGxoVPQ=="));
        list.add(new Crossword(context, 0, "BxMfFBgeLg=="));
        list.add(new Crossword(context, 0, "FgcJCwEfOzo="));
        list.add(new Crossword(context, 0, "EwceCxQCOj45GSEuKzo="));
        list.add(new Crossword(context, 0, "FAAIChUVOj4kAjs="));
        list.add(new Crossword(context, 0, "AhMeCxMRJSI="));
        list.add(new Crossword(context, 0, "Ax8AFhADPScg"));
        list.add(new Crossword(context, 0, "DwcUGRo="));
        list.add(new Crossword(context, 0, "CQkZFxICJj04"));
        list.add(new Crossword(context, 0, "AsKaAx4aESQ+LQ=="));
        list.add(new Crossword(context, 0, "FAkBFw=="));
        list.add(new Crossword(context, 0, "FhMJHQMe"));
        list.add(new Crossword(context, 0, "FwMKHR0e"));
        list.add(new Crossword(context, 0, "FwUFERQDOisl"));
        list.add(new Crossword(context, 0, "FwkLDBMRJSI="));
        list.add(new Crossword(context, 0, "FxMfHhQe"));
        list.add(new Crossword(context, 0, "FwUFDxgdJCsl"));
        list.add(new Crossword(context, 0, "CAMEGxkEKDojHCo9Jz8="));
        list.add(new Crossword(context, 0, "Fw0EHhAYOysl"));
        list.add(new Crossword(context, 0, "BgkP"));
        list.add(new Crossword(context, 0, "CAcDHx0RPCg="));
        list.add(new Crossword(context, 0, "BQQLGRkCPT0nETov"));
        list.add(new Crossword(context, 0, "AQ8eEwQeOjonETov"));
        list.add(new Crossword(context, 0, "EBQEGxoDIic4AD0gIDMgPA=="));
        list.add(new Crossword(context, 0, "EBQEGxoDIidGEjoqJTEpIg0VGR0="));
        list.add(new Crossword(context, 0, "AQ8eEB4TIisy"));
        list.add(new Crossword(context, 0, "AQ8eFBAFLysl"));
        list.add(new Crossword(context, 0, "FgkJHR0e"));
        list.add(new Crossword(context, 0, "Fw0EFBAFLysl"));
        list.add(new Crossword(context, 0, "Fw0ECwECICAsFSE="));
        list.add(new Crossword(context, 0, "FwoMFB4d"));
        list.add(new Crossword(context, 0, "FwgCDxMfKDwv"));
        list.add(new Crossword(context, 0, "AQ8eCxIYJysnHCMoOzI="));
        list.add(new Crossword(context, 0, "AgMOEAUVJw=="));
        list.add(new Crossword(context, 0, "DAcBFBQeIS8lFC0oIjg="));
        list.add(new Crossword(context, 0, "EAcPFBQELCAlGTw="));
        list.add(new Crossword(context, 0, "EgkBFBQJKy8nHA=="));
        list.add(new Crossword(context, 0, "AwMaERIYPSYuEion"));
        list.add(new Crossword(context, 0, "BhMDHxQVOj45GSEuKzo="));
        list.add(new Crossword(context, 0, "BwcDAR4eICAs"));
        // After this final add, calling all six methods once on an empty list gives a size of 33 +
        // 39 + 30 + 53 + 36 + 48 = 239.
        list.add(new Crossword(context, 0, "AwoIEQUDKiYiAiIvIj0gNQEI"));
    }
}
