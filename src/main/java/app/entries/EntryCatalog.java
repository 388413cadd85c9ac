/*
 * Fills a list supplied by the caller with Crossword objects built from fixed string literals,
 * split into six static methods. Each method only appends to the list it is given, in source
 * order. Calling several of them one after another therefore joins their groups, and the call
 * order decides where each group's entries land. No method clears, sorts or removes duplicates
 * from the list, and the class keeps no state of its own, so calling a method again appends a
 * fresh copy of its group. Every Crossword constructor gets the same Context unchanged, together
 * with the constant 0.
 */
package app.entries;

import android.content.Context;

import app.crossword.Crossword;

import java.util.ArrayList;

/**
 * Has no fields and no instance members, so all per-call state lives in the list the caller passes
 * in. Nothing here synchronizes access, so two threads filling one ArrayList at the same time
 * would need their own locking.
 */
public class EntryCatalog {

    /*--------------------------------------------------------------------------------------------------*
     |                                                                                                  |
     |                               INITIALIZES PRIMARY CATALOG ENTRIES                                |
     |                                                                                                  |
     --------------------------------------------------------------------------------------------------*/
    public static void addAnimals(Context context, ArrayList<Crossword> bank) {
        // Appends 32 entries, which take indices 0 through 31 on an empty list. A null bank throws
        // NullPointerException on this first add, before anything is appended. A null context is
        // passed on as is, and what happens to it is decided by the Crossword constructor.
        bank.add(new Crossword(context, 0, "CxMfCw=="));
        // Each Crossword is built before add runs. If a constructor throws, the entries already
        // appended stay in the list and the rest of the method is skipped, so the caller is left
        // with a partly filled group.
        bank.add(new Crossword(context, 0, "BwceDB4C"));
        bank.add(new Crossword(context, 0, "Bw4MDA=="));
        bank.add(new Crossword(context, 0, "Bw4EFQERJzTCog=="));
        bank.add(new Crossword(context, 0, "BwMfHg=="));
        bank.add(new Crossword(context, 0, "Bw4EHR8="));
        bank.add(new Crossword(context, 0, "wo0KwoQIGREnOg=="));
        // The same string is added again in addFood, so loading both sets puts two
        // equal-text entries in the list.
        bank.add(new Crossword(context, 0, "FAkECwIfJw=="));
        // On an empty list this entry lands at index 8, right after the shared string at index 7.
        // If a line above is added or removed, the index of every later entry shifts, so any
        // caller that looks entries up by position must change along with this list.
        bank.add(new Crossword(context, 0, "FgMDGQMU"));
        bank.add(new Crossword(context, 0, "Bw7ChQ4DFQ=="));
        bank.add(new Crossword(context, 0, "AwkfER0cLA=="));
        bank.add(new Crossword(context, 0, "DA8dCB4AJjoqHSo="));
        bank.add(new Crossword(context, 0, "Bw4IDhAc"));
        bank.add(new Crossword(context, 0, "DB/ChRYU"));
        bank.add(new Crossword(context, 0, "DwcDHx4FOyE+"));
        bank.add(new Crossword(context, 0, "Bw4MDB4e"));
        bank.add(new Crossword(context, 0, "CMKPAggQAi0="));
        bank.add(new Crossword(context, 0, "CAcAGQ=="));
        bank.add(new Crossword(context, 0, "Fw8DHxQ="));
        bank.add(new Crossword(context, 0, "FwkYChgD"));
        bank.add(new Crossword(context, 0, "FAcDHBA="));
        bank.add(new Crossword(context, 0, "CQcDGxkfPQ=="));
        bank.add(new Crossword(context, 0, "Bw4EFwU="));
        bank.add(new Crossword(context, 0, "CAcdER8="));
        bank.add(new Crossword(context, 0, "FgcZ"));
        bank.add(new Crossword(context, 0, "Fg4EFh4TwqA8JAM="));
        bank.add(new Crossword(context, 0, "CQkYDB4e"));
        bank.add(new Crossword(context, 0, "wo0FGAoUBSAi"));
        bank.add(new Crossword(context, 0, "EA8KChQ="));
        bank.add(new Crossword(context, 0, "BgcBHRgeLA=="));
        bank.add(new Crossword(context, 0, "CAkYCA=="));
        // Last of the 32 entries. No entry is skipped or merged, so addAnimals alone always grows
        // the list by exactly 32.
        bank.add(new Crossword(context, 0, "HsKODwoU"));
    }

    /*--------------------------------------------------------------------------------------------------*
     |                                                                                                  |
     |                             INITIALIZES SECONDARY CATALOG ENTRIES                                |
     |                                                                                                  |
     --------------------------------------------------------------------------------------------------*/
    public static void addBodyParts(Context context, ArrayList<Crossword> bank) {
        // Appends 38 entries after whatever the list already holds. If addAnimals ran first on an
        // empty list, the first entry here sits at index 32.
        bank.add(new Crossword(context, 0, "Bw4IDhgcJSs="));
        bank.add(new Crossword(context, 0, "BhQMCw=="));
        bank.add(new Crossword(context, 0, "AAke"));
        bank.add(new Crossword(context, 0, "EgMDDAMV"));
        bank.add(new Crossword(context, 0, "BwMfDhQRPA=="));
        bank.add(new Crossword(context, 0, "CQkBFBQE"));
        bank.add(new Crossword(context, 0, "FAkEDAMZJys="));
        bank.add(new Crossword(context, 0, "CQMDDB4e"));
        bank.add(new Crossword(context, 0, "CxQIER0cLA=="));
        bank.add(new Crossword(context, 0, "BwkYHBQ="));
        bank.add(new Crossword(context, 0, "CwMEFA=="));
        bank.add(new Crossword(context, 0, "FwkYChIZJQ=="));
        bank.add(new Crossword(context, 0, "Bw8B"));
        bank.add(new Crossword(context, 0, "FAcYCBjCmDsr"));
        bank.add(new Crossword(context, 0, "AAkEHwU="));
        bank.add(new Crossword(context, 0, "CwgKFBQ="));
        bank.add(new Crossword(context, 0, "FA8IHA=="));
        bank.add(new Crossword(context, 0, "AhQCFgU="));
        bank.add(new Crossword(context, 0, "ARUdChgE"));
        bank.add(new Crossword(context, 0, "ARUZFxwRKg=="));
        bank.add(new Crossword(context, 0, "AwMDGxgGLA=="));
        bank.add(new Crossword(context, 0, "Bw4IDhQFMQ=="));
        bank.add(new Crossword(context, 0, "CQcEFg=="));
        bank.add(new Crossword(context, 0, "EMKMGR0="));
        bank.add(new Crossword(context, 0, "EAcBFx8="));
        bank.add(new Crossword(context, 0, "AwMDFwQ="));
        bank.add(new Crossword(context, 0, "DgcAGhQ="));
        bank.add(new Crossword(context, 0, "CMKOGwoUAw=="));
        bank.add(new Crossword(context, 0, "BgkYGxkV"));
        bank.add(new Crossword(context, 0, "BwkY"));
        bank.add(new Crossword(context, 0, "CgMX"));
        bank.add(new Crossword(context, 0, "B8KSGR0="));
        bank.add(new Crossword(context, 0, "AAMDDA=="));
        bank.add(new Crossword(context, 0, "BxMECwIV"));
        bank.add(new Crossword(context, 0, "AwkfHxQ="));
        bank.add(new Crossword(context, 0, "CxQZHRgc"));
        bank.add(new Crossword(context, 0, "CAcDHwQV"));
        bank.add(new Crossword(context, 0, "FAkEHx8VPQ=="));
    }

    /*--------------------------------------------------------------------------------------------------*
     |                                                                                                  |
     |                              INITIALIZES TERTIARY CATALOG ENTRIES                                |
     |                                                                                                  |
     --------------------------------------------------------------------------------------------------*/
    public static void addFamily(Context context, ArrayList<Crossword> bank) {
        // Appends 31 entries. Several literals in this group share long stretches of text but
        // differ in at least one character, so each still becomes its own separate Crossword.
        bank.add(new Crossword(context, 0, "EAcDDBQ="));
        bank.add(new Crossword(context, 0, "FAMZEQV9KCMi"));
        bank.add(new Crossword(context, 0, "AhTChQoU"));
        bank.add(new Crossword(context, 0, "BgMMDXwWO8KmORU="));
        bank.add(new Crossword(context, 0, "BwkYCxge"));
        bank.add(new Crossword(context, 0, "FAcdGQ=="));
        bank.add(new Crossword(context, 0, "Ag8BFBQ="));
        bank.add(new Crossword(context, 0, "BgMBFBR9LycnHCo="));
        bank.add(new Crossword(context, 0, "AgcAER0cLA=="));
        bank.add(new Crossword(context, 0, "FMKOHx0="));
        bank.add(new Crossword(context, 0, "BgMMDXwAwqE8Lg=="));
        // This literal and the next differ only in their final characters, so they are distinct
        // inputs and both are appended.
        bank.add(new Crossword(context, 0, "Ag8MFhLCmQ=="));
        bank.add(new Crossword(context, 0, "Ag8MFhLCmSw="));
        bank.add(new Crossword(context, 0, "BQsE"));
        bank.add(new Crossword(context, 0, "FAMZEQUVRC8mGSo="));
        // This literal and the next differ only in a short run in the middle. An edit that made
        // them equal would put two equal-text entries in the list, because nothing here compares
        // strings.
        bank.add(new Crossword(context, 0, "AxQMFhV9OcKmORU="));
        bank.add(new Crossword(context, 0, "AxQMFhV9JMKmORU="));
        bank.add(new Crossword(context, 0, "AxQMFhV9OS85FSE9PQ=="));
        bank.add(new Crossword(context, 0, "CQcfEQ=="));
        bank.add(new Crossword(context, 0, "CQcAGR8="));
        bank.add(new Crossword(context, 0, "CcKOHx0="));
        bank.add(new Crossword(context, 0, "BgMBFBR9JMKmORU="));
        bank.add(new Crossword(context, 0, "CgMbHQQ="));
        bank.add(new Crossword(context, 0, "Cg/ChRsU"));
        bank.add(new Crossword(context, 0, "FgMBGQUZJiA4"));
        bank.add(new Crossword(context, 0, "FwkIDQM="));
        bank.add(new Crossword(context, 0, "BgMBFBR9OiEuBT0="));
        bank.add(new Crossword(context, 0, "Ag8BCw=="));
        bank.add(new Crossword(context, 0, "BgMMDXwWICI4"));
        bank.add(new Crossword(context, 0, "CwgOFBQ="));
        // Last of the 31. After addAnimals, addBodyParts and addFamily run in that order on an
        // empty list, the size is 32 + 38 + 31 = 101.
        bank.add(new Crossword(context, 0, "AgMAFRQ="));
    }

    /*--------------------------------------------------------------------------------------------------*
     |                                                                                                  |
     |                             INITIALIZES QUATERNARY CATALOG ENTRIES                               |
     |                                                                                                  |
     --------------------------------------------------------------------------------------------------*/
    public static void addFood(Context context, ArrayList<Crossword> bank) {
        // Appends 54 entries, the largest group in the class. Nothing checks the list for text
        // already present. Strings shared with addAnimals, addFruits and addProfessions therefore
        // produce separate equal-text objects when those methods are also called on the same list.
        bank.add(new Crossword(context, 0, "DAkfC3wUTiEuBTk7Kw=="));
        // The same literal is added by addFruits and addProfessions, so calling all three methods
        // yields three equal-text entries.
        bank.add(new Crossword(context, 0, "BRACGxAE"));
        bank.add(new Crossword(context, 0, "BgkIDRc="));
        bank.add(new Crossword(context, 0, "FAMZEQVwLcKnIRU6Jysm"));
        bank.add(new Crossword(context, 0, "Bw4CDXwWJSs+Ag=="));
        bank.add(new Crossword(context, 0, "B8KPAR0DGQ=="));
        bank.add(new Crossword(context, 0, "AhQCFRAXLA=="));
        bank.add(new Crossword(context, 0, "FAkYFBQE"));
        bank.add(new Crossword(context, 0, "AAMeCxQCPQ=="));
        bank.add(new Crossword(context, 0, "AMKIAx0D"));
        bank.add(new Crossword(context, 0, "CwMYHg=="));
        // This string is also in addAnimals.
        bank.add(new Crossword(context, 0, "FAkECwIfJw=="));
        // If only addAnimals ran before this method on an empty list, the shared entry just above
        // lands at index 32 + 11 = 43, and its twin from addAnimals sits at index 7.
        bank.add(new Crossword(context, 0, "CgkYCgMZPTs5FQ=="));
        bank.add(new Crossword(context, 0, "AhQEDBQD"));
        bank.add(new Crossword(context, 0, "DAcAGgQCLis5"));
        bank.add(new Crossword(context, 0, "DAkZeBUfLg=="));
        bank.add(new Crossword(context, 0, "CAcEDAQV"));
        bank.add(new Crossword(context, 0, "AMKPBx0EHiw8"));
        bank.add(new Crossword(context, 0, "CAcEDA=="));
        bank.add(new Crossword(context, 0, "FAkfGw=="));
        bank.add(new Crossword(context, 0, "FAkAFRQDSSoucDssPCYg"));
        bank.add(new Crossword(context, 0, "FwcBGRUV"));
        bank.add(new Crossword(context, 0, "FwcDHAYZKiY="));
        bank.add(new Crossword(context, 0, "FwkYCBQ="));
        bank.add(new Crossword(context, 0, "FxMOChQ="));
        bank.add(new Crossword(context, 0, "AA8DHBQ="));
        bank.add(new Crossword(context, 0, "AQcY"));
        // This literal and the next also appear in addFruits, in the opposite relative order
        // there.
        bank.add(new Crossword(context, 0, "BQQfERIfPQ=="));
        bank.add(new Crossword(context, 0, "BgcDGR8V"));
        bank.add(new Crossword(context, 0, "DAcfERIfPT0="));
        bank.add(new Crossword(context, 0, "BgMZDBQCKDgu"));
        bank.add(new Crossword(context, 0, "BgMYCgMV"));
        bank.add(new Crossword(context, 0, "BgkDGh4eOg=="));
        bank.add(new Crossword(context, 0, "AgcfER8V"));
        // Also appended by addFruits.
        bank.add(new Crossword(context, 0, "FgcECxge"));
        bank.add(new Crossword(context, 0, "CQ8IFA=="));
        bank.add(new Crossword(context, 0, "BwkDHhgEPDwu"));
        bank.add(new Crossword(context, 0, "AwMBwpEU"));
        bank.add(new Crossword(context, 0, "DhMe"));
        bank.add(new Crossword(context, 0, "DwMZGxkFOQ=="));
        // The second literal of this pair begins with the whole of the first. The pair is
        // repeated, in the same order, in addFruits. Sharing a prefix does not make the two
        // strings equal, so each becomes its own entry.
        bank.add(new Crossword(context, 0, "Bw8ZCh4e"));
        bank.add(new Crossword(context, 0, "Bw8ZCh4eSTguAjs="));
        bank.add(new Crossword(context, 0, "CQcUFx8eKCc4FQ=="));
        bank.add(new Crossword(context, 0, "CQkYDBACLSs="));
        // Also appended by addFruits.
        bank.add(new Crossword(context, 0, "CgkEAA=="));
        // This literal appears twice more in addFruits, so loading both groups gives three
        // equal-text entries.
        bank.add(new Crossword(context, 0, "FMKMDhAU"));
        bank.add(new Crossword(context, 0, "BwcOGRkFwqE6Lg=="));
        bank.add(new Crossword(context, 0, "BgMYCgMVSSoucCwoLTUtJ8KMEggL"));
        // This literal and the next also occur side by side in addFruits, and this one appears a
        // second time later in that method.
        bank.add(new Crossword(context, 0, "FAkEChQ="));
        bank.add(new Crossword(context, 0, "BQgMFhAD"));
        bank.add(new Crossword(context, 0, "FAkddRIfOyA="));
        bank.add(new Crossword(context, 0, "FgcJEQI="));
        bank.add(new Crossword(context, 0, "FgcECxgeST0uEw=="));
        // Last of the 54 entries in this group.
        bank.add(new Crossword(context, 0, "EAkAGQUV"));
    }

    /*--------------------------------------------------------------------------------------------------*
     |                                                                                                  |
     |                                INITIALIZES QUINARY CATALOG ENTRIES                               |
     |                                                                                                  |
     --------------------------------------------------------------------------------------------------*/
    public static void addFruits(Context context, ArrayList<Crossword> bank) {
        // Appends 52 entries, several of them more than once within this one method. A single call
        // on an empty list therefore already gives equal-text objects, before any other method has
        // run.
        bank.add(new Crossword(context, 0, "FAkAFRQ="));
        // Also added by addFood and addProfessions.
        bank.add(new Crossword(context, 0, "BRACGxAE"));
        bank.add(new Crossword(context, 0, "BgcDGR8V"));
        bank.add(new Crossword(context, 0, "CcKdHx0="));
        bank.add(new Crossword(context, 0, "BwMfEQIV"));
        bank.add(new Crossword(context, 0, "Bw7CjwwQGS4gLg=="));
        bank.add(new Crossword(context, 0, "BwrChBUUHj0nJRU="));
        bank.add(new Crossword(context, 0, "CgkEAHEULE4oHywm"));
        bank.add(new Crossword(context, 0, "AAcZDBQ="));
        bank.add(new Crossword(context, 0, "Ag8KDRQ="));
        bank.add(new Crossword(context, 0, "AwkUGQcV"));
        // Also appended by addFood.
        bank.add(new Crossword(context, 0, "FgcECxge"));
        bank.add(new Crossword(context, 0, "CgkECxQEPSs="));
        bank.add(new Crossword(context, 0, "Dw8aEQ=="));
        bank.add(new Crossword(context, 0, "Bw8ZCh4e"));
        bank.add(new Crossword(context, 0, "Bw8ZCh4eSTguAjs="));
        bank.add(new Crossword(context, 0, "CA8AHQ=="));
        bank.add(new Crossword(context, 0, "CA8ZGxkZ"));
        bank.add(new Crossword(context, 0, "CQcDHBACICAu"));
        bank.add(new Crossword(context, 0, "CQcDHwQV"));
        bank.add(new Crossword(context, 0, "CQMBFx8="));
        bank.add(new Crossword(context, 0, "CwoEDhQ="));
        bank.add(new Crossword(context, 0, "CxQMFhYV"));
        bank.add(new Crossword(context, 0, "FAcdGQgV"));
        bank.add(new Crossword(context, 0, "FMKMDhAU"));
        // This literal and the next also appear together in addFood.
        bank.add(new Crossword(context, 0, "FAkEChQ="));
        bank.add(new Crossword(context, 0, "BQgMFhAD"));
        bank.add(new Crossword(context, 0, "FBQYFhQ="));
        bank.add(new Crossword(context, 0, "FAcACB0VJCE+Azws"));
        bank.add(new Crossword(context, 0, "AhQMFRMfID0u"));
        bank.add(new Crossword(context, 0, "AhQMEQIV"));
        bank.add(new Crossword(context, 0, "CgkEAA=="));
        bank.add(new Crossword(context, 0, "FAceDMKZATwr"));
        bank.add(new Crossword(context, 0, "CQMBFx9wLUkuETo="));
        // Repeats this method's first literal. On an empty list the two copies sit at indices 0
        // and 34.
        bank.add(new Crossword(context, 0, "FAkAFRQ="));
        bank.add(new Crossword(context, 0, "BRQCFhgR"));
        // The next literal is the leading part of this one. They are still different strings, so
        // each gets its own entry.
        bank.add(new Crossword(context, 0, "CsKOCxQUcC07SxouOSE6"));
        bank.add(new Crossword(context, 0, "CsKOCxQU"));
        // Third copy of this literal across addFood and this method, and its second copy within
        // this method.
        bank.add(new Crossword(context, 0, "FAkEChQ="));
        bank.add(new Crossword(context, 0, "BwkEFhY="));
        bank.add(new Crossword(context, 0, "BQQfERIfPQ=="));
        // This line and the next two repeat literals already appended earlier in this method, so
        // each gives a second equal-text entry from one call.
        bank.add(new Crossword(context, 0, "BwMfEQIV"));
        bank.add(new Crossword(context, 0, "FBQYFhQ="));
        bank.add(new Crossword(context, 0, "FMKMDhAU"));
        bank.add(new Crossword(context, 0, "FgMEFhR9KiIqBSss"));
        bank.add(new Crossword(context, 0, "CcKdHx1xAyg7PREoLA=="));
        // Repeats a literal appended earlier in this method.
        bank.add(new Crossword(context, 0, "AhQMFRMfID0u"));
        bank.add(new Crossword(context, 0, "FgcECxgeSSpMHzo7PQ=="));
        bank.add(new Crossword(context, 0, "CR8fDBgcJSs="));
        bank.add(new Crossword(context, 0, "BRQIER0cLA=="));
        bank.add(new Crossword(context, 0, "BwcDFhQSLDwsFQ=="));
        // Last of the 52 entries. If addProfessions is called next on the same list, its entries
        // follow this one.
        bank.add(new Crossword(context, 0, "BQ8fHR0cLE45HzouKw=="));
    }

    /*--------------------------------------------------------------------------------------------------*
     |                                                                                                  |
     |                               INITIALIZES SENARY CATALOG ENTRIES                                 |
     |                                                                                                  |
     --------------------------------------------------------------------------------------------------*/
    public static void addProfessions(Context context, ArrayList<Crossword> bank) {
        // Appends 36 entries. One literal appears twice in this group, and another is shared with
        // addFood and addFruits.
        bank.add(new Crossword(context, 0, "BwkACAURKyIu"));
        bank.add(new Crossword(context, 0, "BQUZHQQC"));
        bank.add(new Crossword(context, 0, "BRQZEQIELA=="));
        bank.add(new Crossword(context, 0, "BRIFFMKZBCw="));
        // Appended again later in this method, so one call gives two equal-text entries, at
        // indices 4 and 19 on an empty list.
        bank.add(new Crossword(context, 0, "BwkEHhcVPDw="));
        bank.add(new Crossword(context, 0, "FAcZCh4e"));
        bank.add(new Crossword(context, 0, "DAkAFRRwLUkqFikoJyYgIQ=="));
        bank.add(new Crossword(context, 0, "BgkYGxkVOw=="));
        bank.add(new Crossword(context, 0, "CQMDDRgDICs5"));
        bank.add(new Crossword(context, 0, "BwcECwIZLDw="));
        bank.add(new Crossword(context, 0, "Bw4IHg=="));
        bank.add(new Crossword(context, 0, "AQgZChDCnicrPgI="));
        bank.add(new Crossword(context, 0, "EAMOEB8ZKicuHk8gIDIqIAkHGREAEQM="));
        bank.add(new Crossword(context, 0, "CxMbChgVOw=="));
        bank.add(new Crossword(context, 0, "AAMDDBgDPSs="));
        bank.add(new Crossword(context, 0, "CcKPCR0SGSc="));
        bank.add(new Crossword(context, 0, "DQgKwpEfGSw7OQ=="));
        bank.add(new Crossword(context, 0, "AgMfFRgVOw=="));
        bank.add(new Crossword(context, 0, "FAkACBgVOw=="));
        // Second copy of a literal already appended earlier in this method.
        bank.add(new Crossword(context, 0, "BwkEHhcVPDw="));
        bank.add(new Crossword(context, 0, "DhMKHQ=="));
        // Also added by addFood and addFruits.
        bank.add(new Crossword(context, 0, "BRACGxAE"));
        bank.add(new Crossword(context, 0, "Bg8PFBgfPSbCohMuIDwx"));
        bank.add(new Crossword(context, 0, "AgcODBQFOw=="));
        bank.add(new Crossword(context, 0, "CQfCihcf"));
        bank.add(new Crossword(context, 0, "CcKPDhkfGSonLh4="));
        bank.add(new Crossword(context, 0, "DQgLHQMdIMKmORU="));
        bank.add(new Crossword(context, 0, "FAkBERIZLDw="));
        bank.add(new Crossword(context, 0, "FBTChAsYFCwgPw=="));
        bank.add(new Crossword(context, 0, "FBQCHhQDOis+Ag=="));
        bank.add(new Crossword(context, 0, "FBQCHwMRJCMuBT0="));
        bank.add(new Crossword(context, 0, "DgkYCh8RJSc4BCo="));
        bank.add(new Crossword(context, 0, "FwMOCsKYBCgnORU="));
        bank.add(new Crossword(context, 0, "EsKPGcKRAxknLyICKg=="));
        bank.add(new Crossword(context, 0, "FwMfDhQFOw=="));
        // Last of the 36. Running all six methods once on an empty list gives 32 + 38 + 31 + 54 +
        // 52 + 36 = 243 entries in any call order; only the positions change with the order.
        bank.add(new Crossword(context, 0, "wo0FHxEHESAg"));
    }
}
