/*
 * Fills lists the caller supplies with Crossword objects, one group of entries per static method.
 * Each method takes a Context and an ArrayList, builds a new Crossword for every string literal it
 * holds, and appends it to the end of that list in source order. No method reads or clears the
 * list first, and the class keeps no state of its own. The caller therefore owns the list and
 * decides whether to combine groups, call a method twice or start from an empty list.
 */
package app.entries;

import android.content.Context;

import app.crossword.Crossword;

import java.util.ArrayList;

/**
 * Only static methods are declared, so callers use the class name directly and no instance is
 * needed. Every constructor call in the class passes 0 as the second argument, so entries differ
 * only in their string argument.
 */
public class ItemListBuilder {

    /**
     * Appends 32 entries after anything already in the list, so an entry's index equals the number
     * of prior elements plus its position here. If itemsList is null, the first add throws
     * NullPointerException and nothing is appended. If a Crossword constructor throws partway
     * through, the entries added before it stay in the list.
     */
    public static void addAnimals(Context context,
                                     ArrayList<Crossword> itemsList) {
        // The context argument is passed unchanged into every constructor call, so each entry
        // receives the same Context reference the caller supplied.
        itemsList.add(new Crossword(context, 0, "CxQeFw=="));
        itemsList.add(new Crossword(context, 0, "BwceDB4CJg=="));
        itemsList.add(new Crossword(context, 0, "AwcZDB4="));
        itemsList.add(new Crossword(context, 0, "FwUEFQERJzTCog=="));
        itemsList.add(new Crossword(context, 0, "BwMfDh4="));
        itemsList.add(new Crossword(context, 0, "BwcDHQ=="));
        itemsList.add(new Crossword(context, 0, "AQoIHhAePSs="));
        itemsList.add(new Crossword(context, 0, "FAMeGxQ="));
        itemsList.add(new Crossword(context, 0, "EgkBCBQ="));
        itemsList.add(new Crossword(context, 0, "BwcdChA="));
        itemsList.add(new Crossword(context, 0, "AwkfER0cKA=="));
        itemsList.add(new Crossword(context, 0, "DRYdFwEfPS8mHw=="));
        itemsList.add(new Crossword(context, 0, "BwcbGR0cJg=="));
        itemsList.add(new Crossword(context, 0, "DQMDGQ=="));
        itemsList.add(new Crossword(context, 0, "BwcDHwQCJg=="));
        itemsList.add(new Crossword(context, 0, "AwcZDBgeJg=="));
        itemsList.add(new Crossword(context, 0, "CAMCCBACLSE="));
        itemsList.add(new Crossword(context, 0, "CAcAGQ=="));
        itemsList.add(new Crossword(context, 0, "FwUEFRwZKA=="));
        itemsList.add(new Crossword(context, 0, "EAkdFw=="));
        itemsList.add(new Crossword(context, 0, "FAcDHBA="));
        itemsList.add(new Crossword(context, 0, "FA8DHwQZJyE="));
        itemsList.add(new Crossword(context, 0, "BxMOGxgfJSE="));
        itemsList.add(new Crossword(context, 0, "BwkDERYcICE="));
        itemsList.add(new Crossword(context, 0, "FgcZDB4="));
        itemsList.add(new Crossword(context, 0, "Fg8DFxIVOyElBCo="));
        itemsList.add(new Crossword(context, 0, "FAMOFwMR"));
        itemsList.add(new Crossword(context, 0, "FwUCERAEPSEnHw=="));
        itemsList.add(new Crossword(context, 0, "EA8KChQ="));
        itemsList.add(new Crossword(context, 0, "BgcBHR8R"));
        itemsList.add(new Crossword(context, 0, "CBMdFw=="));
        // Last entry of the group; a list that was empty before the call now has size 32, with
        // this entry at index 31.
        itemsList.add(new Crossword(context, 0, "HgMPChA="));
    }

    /**
     * Appends 39 entries in source order. Calling it again on the same list appends all 39 again
     * rather than replacing them, so two calls on an empty list leave size 78.
     */
    public static void addBodyParts(Context context,
                                      ArrayList<Crossword> itemsList) {
        itemsList.add(new Crossword(context, 0, "BwcbERYcIC8="));
        itemsList.add(new Crossword(context, 0, "BhQMGxIZJg=="));
        itemsList.add(new Crossword(context, 0, "FwUFERQeKA=="));
        itemsList.add(new Crossword(context, 0, "FAcDGxgR"));
        itemsList.add(new Crossword(context, 0, "BwMfDhQcJSE="));
        itemsList.add(new Crossword(context, 0, "FAkBCBATKick"));
        itemsList.add(new Crossword(context, 0, "FAMZDB4="));
        itemsList.add(new Crossword(context, 0, "CQMDDB4="));
        itemsList.add(new Crossword(context, 0, "CxQIGxIYICE="));
        itemsList.add(new Crossword(context, 0, "AwkAEQUf"));
        itemsList.add(new Crossword(context, 0, "CwUOEBgf"));
        itemsList.add(new Crossword(context, 0, "FwkdChATKicsHCYm"));
        itemsList.add(new Crossword(context, 0, "Bw8KFBgf"));
        itemsList.add(new Crossword(context, 0, "FAcBCBQSOy8="));
        // This literal and the next one recur near the end of this method, so one call adds two
        // pairs of entries built from equal arguments.
        itemsList.add(new Crossword(context, 0, "AA8ZFw=="));
        itemsList.add(new Crossword(context, 0, "EQgKEBgR"));
        itemsList.add(new Crossword(context, 0, "FA8IHBQ="));
        itemsList.add(new Crossword(context, 0, "AhQCFgUV"));
        itemsList.add(new Crossword(context, 0, "CQMDDBQ="));
        itemsList.add(new Crossword(context, 0, "FxICFRATJg=="));
        itemsList.add(new Crossword(context, 0, "AwMDHxgGKA=="));
        itemsList.add(new Crossword(context, 0, "BwcdHR0cIA=="));
        itemsList.add(new Crossword(context, 0, "CQcDFw=="));
        itemsList.add(new Crossword(context, 0, "EAMeDBA="));
        itemsList.add(new Crossword(context, 0, "EAcBFB4eLA=="));
        itemsList.add(new Crossword(context, 0, "Aw8DFxITISck"));
        itemsList.add(new Crossword(context, 0, "AwcAGhA="));
        itemsList.add(new Crossword(context, 0, "CAcPGgMR"));
        itemsList.add(new Crossword(context, 0, "BgkOGxA="));
        itemsList.add(new Crossword(context, 0, "BwkBFB4="));
        itemsList.add(new Crossword(context, 0, "CgceFw=="));
        itemsList.add(new Crossword(context, 0, "BwkeDB4cKA=="));
        itemsList.add(new Crossword(context, 0, "AAMDDBg="));
        itemsList.add(new Crossword(context, 0, "BwkeGxgR"));
        itemsList.add(new Crossword(context, 0, "AwkBGQ=="));
        // Repeats a literal used earlier in this method, as does the next line. Each call to new
        // still builds its own Crossword, so the list holds a second, separate object for each of
        // these strings.
        itemsList.add(new Crossword(context, 0, "AA8ZFw=="));
        itemsList.add(new Crossword(context, 0, "EQgKEBgR"));
        itemsList.add(new Crossword(context, 0, "CA8DHwQR"));
        itemsList.add(new Crossword(context, 0, "FAkBCx4="));
    }

    /**
     * Appends 29 entries; starting from an empty list, the last one lands at index 28.
     */
    public static void addFamily(Context context,
                                     ArrayList<Crossword> itemsList) {
        // Entries are added one at a time, so the ArrayList may enlarge its backing array several
        // times during the call. The element order is still exactly the source order.
        itemsList.add(new Crossword(context, 0, "Hg8M"));
        itemsList.add(new Crossword(context, 0, "FgcKGQsKJg=="));
        itemsList.add(new Crossword(context, 0, "AhQMDBQcJSE="));
        itemsList.add(new Crossword(context, 0, "BwkKFhAEJg=="));
        itemsList.add(new Crossword(context, 0, "BxMKER8Z"));
        itemsList.add(new Crossword(context, 0, "FAcdwpg="));
        itemsList.add(new Crossword(context, 0, "Ag8KFBgR"));
        itemsList.add(new Crossword(context, 0, "ChMCChA="));
        itemsList.add(new Crossword(context, 0, "AgcAERYcIC8="));
        itemsList.add(new Crossword(context, 0, "FAcJChQ="));
        itemsList.add(new Crossword(context, 0, "FxMCGxQCJg=="));
        itemsList.add(new Crossword(context, 0, "Ag8JGR8KKDok"));
        itemsList.add(new Crossword(context, 0, "FgcKGQsKKA=="));
        itemsList.add(new Crossword(context, 0, "CgkDFhA="));
        itemsList.add(new Crossword(context, 0, "CgkDFh4="));
        itemsList.add(new Crossword(context, 0, "CgkDFhg="));
        itemsList.add(new Crossword(context, 0, "CQcfEQUf"));
        itemsList.add(new Crossword(context, 0, "CQcAFRA="));
        itemsList.add(new Crossword(context, 0, "CQcJChQ="));
        itemsList.add(new Crossword(context, 0, "FxMCGxQCKA=="));
        itemsList.add(new Crossword(context, 0, "Cg8dFwUV"));
        // Same string as the line above, so these two adjacent positions hold two distinct
        // Crossword objects constructed from equal arguments.
        itemsList.add(new Crossword(context, 0, "Cg8dFwUV"));
        itemsList.add(new Crossword(context, 0, "FgMBGQsZJiAi"));
        itemsList.add(new Crossword(context, 0, "FwkfHR0cKA=="));
        itemsList.add(new Crossword(context, 0, "BwkKFhAEKA=="));
        itemsList.add(new Crossword(context, 0, "Ag8KFBgf"));
        itemsList.add(new Crossword(context, 0, "AwMDHQMf"));
        itemsList.add(new Crossword(context, 0, "Hg8C"));
        itemsList.add(new Crossword(context, 0, "CQkKFBgV"));
    }

    /**
     * Appends 53 entries in source order, the most of any method here; whatever the list already
     * held stays ahead of them.
     */
    public static void addFood(Context context,
                                      ArrayList<Crossword> itemsList) {
        itemsList.add(new Crossword(context, 0, "BQgZEQEROjok"));
        itemsList.add(new Crossword(context, 0, "BRACGxAUJg=="));
        itemsList.add(new Crossword(context, 0, "BwcfFhQ="));
        itemsList.add(new Crossword(context, 0, "BwkBGQsZJiAu"));
        itemsList.add(new Crossword(context, 0, "BwcbFx0WICE5FQ=="));
        itemsList.add(new Crossword(context, 0, "FwMJGR8f"));
        itemsList.add(new Crossword(context, 0, "AgkfFRAXLick"));
        itemsList.add(new Crossword(context, 0, "FAkBFB4="));
        itemsList.add(new Crossword(context, 0, "AAkBGxQ="));
        itemsList.add(new Crossword(context, 0, "BwMDGQ=="));
        itemsList.add(new Crossword(context, 0, "EQkbFw=="));
        // The same string appears in addAnimals, so a list filled by both methods holds two
        // entries built from equal arguments.
        itemsList.add(new Crossword(context, 0, "FAMeGxQ="));
        itemsList.add(new Crossword(context, 0, "Bw8PFw=="));
        itemsList.add(new Crossword(context, 0, "FAcZGQUZJytLFj0gOiAg"));
        itemsList.add(new Crossword(context, 0, "DAcAGgQCLis5"));
        itemsList.add(new Crossword(context, 0, "DAkZHB4X"));
        itemsList.add(new Crossword(context, 0, "CAcZDAQXKA=="));
        itemsList.add(new Crossword(context, 0, "FBQMFgsf"));
        itemsList.add(new Crossword(context, 0, "CAcZDBQ="));
        itemsList.add(new Crossword(context, 0, "CQcEGR0V"));
        itemsList.add(new Crossword(context, 0, "FAcZGQUV"));
        itemsList.add(new Crossword(context, 0, "DQgeGR0RPS8="));
        itemsList.add(new Crossword(context, 0, "FAcDER8f"));
        itemsList.add(new Crossword(context, 0, "CQ8DHQIEOy8="));
        itemsList.add(new Crossword(context, 0, "HhMOGxkVOyE="));
        itemsList.add(new Crossword(context, 0, "EAcOGxkZJyE="));
        itemsList.add(new Crossword(context, 0, "BQoPERIfKi0q"));
        itemsList.add(new Crossword(context, 0, "BgcDGR8R"));
        itemsList.add(new Crossword(context, 0, "AgcKER4cIA=="));
        itemsList.add(new Crossword(context, 0, "BgcfGhASICs/HyMo"));
        itemsList.add(new Crossword(context, 0, "BhMfCh4="));
        itemsList.add(new Crossword(context, 0, "BwcfGRwVJSIq"));
        itemsList.add(new Crossword(context, 0, "AgcfER8R"));
        itemsList.add(new Crossword(context, 0, "ERAM"));
        itemsList.add(new Crossword(context, 0, "CQ8IFBQ="));
        itemsList.add(new Crossword(context, 0, "CQcfFRQcJS8/EQ=="));
        itemsList.add(new Crossword(context, 0, "AwMBGQUZJy8="));
        itemsList.add(new Crossword(context, 0, "FxMOGx4="));
        itemsList.add(new Crossword(context, 0, "DwMZGxkFOQ=="));
        itemsList.add(new Crossword(context, 0, "CA8AFx8V"));
        itemsList.add(new Crossword(context, 0, "CA8AHQUEKA=="));
        itemsList.add(new Crossword(context, 0, "CQcEFx8VOis="));
        itemsList.add(new Crossword(context, 0, "CQkeDBACLS8="));
        itemsList.add(new Crossword(context, 0, "CgkOHQ=="));
        itemsList.add(new Crossword(context, 0, "FAMeGxA="));
        itemsList.add(new Crossword(context, 0, "CgkOGxgfJSclEQ=="));
        // Long literals are passed exactly like short ones: the constructor receives each string
        // as written, with no trimming or splitting in this class.
        itemsList.add(new Crossword(context, 0, "BhMfCh5wLSdLHiAqLT0qPg0ICA=="));
        itemsList.add(new Crossword(context, 0, "FAMfGQ=="));
        itemsList.add(new Crossword(context, 0, "BQgMFhAD"));
        itemsList.add(new Crossword(context, 0, "FAkdGx4CJw=="));
        itemsList.add(new Crossword(context, 0, "FgcbGR8VJSIk"));
        itemsList.add(new Crossword(context, 0, "ERAIDAUR"));
        // Last entry of this group; starting from an empty list it sits at index 52, and calling
        // this method after addAnimals on the same list would put it at index 84 instead (32 +
        // 52).
        itemsList.add(new Crossword(context, 0, "FAkAFxUfOyE="));
    }

    /**
     * Appends 36 entries. Like the other methods it returns nothing, so the caller sees the result
     * only through the list it passed in. To tell groups apart after several calls on one list,
     * the caller can record the list size before and after each call.
     */
    public static void addProfessions(Context context,
                                     ArrayList<Crossword> itemsList) {
        itemsList.add(new Crossword(context, 0, "FgcKER4eICs5FQ=="));
        itemsList.add(new Crossword(context, 0, "BRIZFwMV"));
        itemsList.add(new Crossword(context, 0, "BRQZEQIEKA=="));
        itemsList.add(new Crossword(context, 0, "BRIBHQUR"));
        itemsList.add(new Crossword(context, 0, "BgcfGhgVOys="));
        itemsList.add(new Crossword(context, 0, "AA8fHQUEJjwu"));
        itemsList.add(new Crossword(context, 0, "EQkAF3EUTi8tFi47Jw=="));
        itemsList.add(new Crossword(context, 0, "CQcOHR0cKCck"));
        itemsList.add(new Crossword(context, 0, "AgcBHRYeKCMu"));
        itemsList.add(new Crossword(context, 0, "BwceCxgVOys="));
        itemsList.add(new Crossword(context, 0, "BxMCGx4="));
        itemsList.add(new Crossword(context, 0, "BQoBHR8RPSE5FQ=="));
        itemsList.add(new Crossword(context, 0, "EAMOFhgTJk4vFSNJLTsoIhESCAo="));
        itemsList.add(new Crossword(context, 0, "CAcbFwMRPSE5FU8sKj0pNw=="));
        itemsList.add(new Crossword(context, 0, "AAMDDBgDPS8="));
        itemsList.add(new Crossword(context, 0, "AAkZDB4CLA=="));
        itemsList.add(new Crossword(context, 0, "DQgKHRYeLDwu"));
        itemsList.add(new Crossword(context, 0, "BQEfERIfJTokAio="));
        itemsList.add(new Crossword(context, 0, "FAkACBgVOys="));
        itemsList.add(new Crossword(context, 0, "FAcfCgQTKiYiFT0s"));
        itemsList.add(new Crossword(context, 0, "Aw8YHBgTLA=="));
        itemsList.add(new Crossword(context, 0, "BRAbFxIRPSE="));
        itemsList.add(new Crossword(context, 0, "Bg8PFBgfPSsoET0gIQ=="));
        itemsList.add(new Crossword(context, 0, "FAkeDBgeJg=="));
        itemsList.add(new Crossword(context, 0, "CRMfGQUfOys="));
        itemsList.add(new Crossword(context, 0, "CQMOGxAeIC0k"));
        itemsList.add(new Crossword(context, 0, "DQgLHQMdICs5FQ=="));
        itemsList.add(new Crossword(context, 0, "FAkBEQsZJjo/Hw=="));
        itemsList.add(new Crossword(context, 0, "FBQICxgULCA/FQ=="));
        itemsList.add(new Crossword(context, 0, "FBQCHhQDOiE5FQ=="));
        itemsList.add(new Crossword(context, 0, "FBQCHwMRJCMqBCA7Kw=="));
        itemsList.add(new Crossword(context, 0, "BxQCFhgDPS8="));
        itemsList.add(new Crossword(context, 0, "FwMKChQEKDwiHw=="));
        itemsList.add(new Crossword(context, 0, "EgMZHQMZJy85GSA="));
        itemsList.add(new Crossword(context, 0, "BwcAHQMZLDwu"));
        // Final entry of the group; with an empty starting list it sits at index 35.
        itemsList.add(new Crossword(context, 0, "FwUfEQUEJjwu"));
    }

}
