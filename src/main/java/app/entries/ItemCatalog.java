/*
 * Appends fixed Spanish category entries to a caller's list. Each static method makes four new
 * Crossword objects from the context and a literal text and adds them in source order. No state is
 * kept, so calls can repeat or come in any order, and calling all seven methods once appends 28
 * entries.
 */
package app.entries;

import android.content.Context;

import app.crossword.Crossword;

import java.util.ArrayList;

/**
 * Spanish entries, appended to the caller's list in the order written (nothing is cleared or
 * deduplicated). These texts are plain words: no encoded form can be made for new entries.
 */
public class ItemCatalog {

    // Animales
    public static void addAnimals(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Perro"));
        list.add(new Crossword(context, 0, "Jirafa"));
        // Elefante is also added by EntryLists.addAnimals; a list filled from both gets two equal
        // texts held by separate objects.
        list.add(new Crossword(context, 0, "Elefante"));
        list.add(new Crossword(context, 0, "Tortuga"));
    }

    // Comida
    public static void addFood(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Tortilla"));
        list.add(new Crossword(context, 0, "Paella"));
        list.add(new Crossword(context, 0, "Pan"));
        list.add(new Crossword(context, 0, "Queso"));
    }

    // Deportes
    public static void addSports(Context context, ArrayList<Crossword> list) {
        // Accented texts here, in Natación, Plátano and Tía, depend on the source being compiled
        // as UTF-8; another source encoding changes the stored characters.
        list.add(new Crossword(context, 0, "Fútbol"));
        list.add(new Crossword(context, 0, "Baloncesto"));
        list.add(new Crossword(context, 0, "Natación"));
        list.add(new Crossword(context, 0, "Tenis"));
    }

    // Familia
    public static void addFamily(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Abuela"));
        list.add(new Crossword(context, 0, "Hermano"));
        list.add(new Crossword(context, 0, "Primo"));
        list.add(new Crossword(context, 0, "Tía"));
    }

    // Frutas
    public static void addFruits(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Manzana"));
        list.add(new Crossword(context, 0, "Naranja"));
        list.add(new Crossword(context, 0, "Plátano"));
        list.add(new Crossword(context, 0, "Fresa"));
    }

    // Partes del Cuerpo
    public static void addBodyParts(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Cabeza"));
        list.add(new Crossword(context, 0, "Rodilla"));
        list.add(new Crossword(context, 0, "Hombro"));
        list.add(new Crossword(context, 0, "Mano"));
    }

    // Profesiones
    public static void addProfessions(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Maestro"));
        list.add(new Crossword(context, 0, "Enfermera"));
        list.add(new Crossword(context, 0, "Bombero"));
        list.add(new Crossword(context, 0, "Cocinero"));
    }
}
