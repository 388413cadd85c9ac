/*
 * Appends fixed English category entries to a caller's list. Each of the eighteen static methods
 * makes four new Crossword objects from the context and a literal text and adds them with
 * ArrayList.add in source order. With no state kept, calls can repeat or come in any order;
 * calling every method once appends 72 entries, and the caller's call order decides where each
 * category sits in the list.
 */
package app.entries;

import android.content.Context;

import app.crossword.Crossword;

import java.util.ArrayList;

/**
 * English entries, appended to the caller's list in the order written (nothing is cleared or
 * deduplicated). These texts are plain words: no encoded form can be made for new entries.
 */
public class StringTable {

    // Animals
    public static void addAnimals(Context context, ArrayList<Crossword> list) {
        // Four entries per call: on an empty list Elephant ends at index 0 and Penguin at index 3;
        // a second call adds four more new objects at indexes 4 to 7. A null list throws
        // NullPointerException before anything is added.
        list.add(new Crossword(context, 0, "Elephant"));
        list.add(new Crossword(context, 0, "Giraffe"));
        list.add(new Crossword(context, 0, "Kangaroo"));
        list.add(new Crossword(context, 0, "Penguin"));
    }

    // Clothes
    public static void addClothes(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Jacket"));
        list.add(new Crossword(context, 0, "Sweater"));
        list.add(new Crossword(context, 0, "Trousers"));
        list.add(new Crossword(context, 0, "Scarf"));
    }

    // Construction Site
    public static void addConstructionSite(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Crane"));
        list.add(new Crossword(context, 0, "Bulldozer"));
        // Multi-word texts such as Cement Mixer reach the constructor as one string with the space
        // kept; the same holds for New Zealand, Teddy Bear, Frying Pan, Paper Clip and the other
        // two-word entries below.
        list.add(new Crossword(context, 0, "Cement Mixer"));
        list.add(new Crossword(context, 0, "Scaffolding"));
    }

    // Countries
    public static void addCountries(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Canada"));
        list.add(new Crossword(context, 0, "Brazil"));
        list.add(new Crossword(context, 0, "Australia"));
        list.add(new Crossword(context, 0, "New Zealand"));
    }

    // Fruits & Vegetables
    public static void addFruitsAndVegetables(Context context, ArrayList<Crossword> list) {
        // Banana is also added by EntryLists.addFruitsAndVegetables; a list built from both
        // languages holds two equal texts as distinct objects.
        list.add(new Crossword(context, 0, "Banana"));
        list.add(new Crossword(context, 0, "Strawberry"));
        list.add(new Crossword(context, 0, "Carrot"));
        list.add(new Crossword(context, 0, "Broccoli"));
    }

    // House: Baby's Room
    public static void addHouseBabysRoom(Context context, ArrayList<Crossword> list) {
        // The House methods, from this one to addHouseLivingRoom, are five separate methods with
        // no shared grouping in code; calling all of them appends 20 entries, in whatever order
        // the caller chooses.
        list.add(new Crossword(context, 0, "Crib"));
        list.add(new Crossword(context, 0, "Rattle"));
        list.add(new Crossword(context, 0, "Changing Table"));
        list.add(new Crossword(context, 0, "Teddy Bear"));
    }

    // House: Bathroom
    public static void addHouseBathroom(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Bathtub"));
        list.add(new Crossword(context, 0, "Toothbrush"));
        list.add(new Crossword(context, 0, "Shower Curtain"));
        list.add(new Crossword(context, 0, "Towel"));
    }

    // House: Bedroom
    public static void addHouseBedroom(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Pillow"));
        list.add(new Crossword(context, 0, "Wardrobe"));
        list.add(new Crossword(context, 0, "Alarm Clock"));
        list.add(new Crossword(context, 0, "Blanket"));
    }

    // House: Dining Room
    public static void addHouseDiningRoom(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Tablecloth"));
        list.add(new Crossword(context, 0, "Candlestick"));
        list.add(new Crossword(context, 0, "Dining Table"));
        list.add(new Crossword(context, 0, "Napkin"));
    }

    // House: Kitchen
    public static void addHouseKitchen(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Refrigerator"));
        list.add(new Crossword(context, 0, "Frying Pan"));
        list.add(new Crossword(context, 0, "Toaster"));
        list.add(new Crossword(context, 0, "Kettle"));
    }

    // House: Living Room
    public static void addHouseLivingRoom(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Sofa"));
        list.add(new Crossword(context, 0, "Bookshelf"));
        list.add(new Crossword(context, 0, "Armchair"));
        list.add(new Crossword(context, 0, "Coffee Table"));
    }

    // Human Body
    public static void addHumanBody(Context context, ArrayList<Crossword> list) {
        // All English texts are plain ASCII, so unlike the Portuguese and Spanish lists they do
        // not depend on the source encoding.
        list.add(new Crossword(context, 0, "Shoulder"));
        list.add(new Crossword(context, 0, "Elbow"));
        list.add(new Crossword(context, 0, "Eyebrow"));
        list.add(new Crossword(context, 0, "Knee"));
    }

    // Names
    public static void addNames(Context context, ArrayList<Crossword> list) {
        // Each text keeps its capital first letter as written; any case folding would have to
        // happen in code that reads the entries.
        list.add(new Crossword(context, 0, "Oliver"));
        list.add(new Crossword(context, 0, "Emily"));
        list.add(new Crossword(context, 0, "Jack"));
        list.add(new Crossword(context, 0, "Charlotte"));
    }

    // Objects
    public static void addObjects(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Umbrella"));
        list.add(new Crossword(context, 0, "Candle"));
        list.add(new Crossword(context, 0, "Backpack"));
        list.add(new Crossword(context, 0, "Mirror"));
    }

    // Office Equipment
    public static void addOfficeEquipment(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Stapler"));
        list.add(new Crossword(context, 0, "Printer"));
        list.add(new Crossword(context, 0, "Paper Clip"));
        list.add(new Crossword(context, 0, "Calculator"));
    }

    // Professions
    public static void addProfessions(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Teacher"));
        list.add(new Crossword(context, 0, "Firefighter"));
        list.add(new Crossword(context, 0, "Carpenter"));
        list.add(new Crossword(context, 0, "Nurse"));
    }

    // Sports
    public static void addSports(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Basketball"));
        list.add(new Crossword(context, 0, "Tennis"));
        list.add(new Crossword(context, 0, "Swimming"));
        list.add(new Crossword(context, 0, "Volleyball"));
    }

    // Workshop Tools
    public static void addWorkshopTools(Context context, ArrayList<Crossword> list) {
        // Last method of the class: a caller that appends every category in declaration order ends
        // the list with these four tools.
        list.add(new Crossword(context, 0, "Hammer"));
        list.add(new Crossword(context, 0, "Screwdriver"));
        list.add(new Crossword(context, 0, "Wrench"));
        list.add(new Crossword(context, 0, "Handsaw"));
    }
}
