/*
 * Appends fixed Portuguese category entries to a list the caller owns. Each public static method
 * builds four new Crossword objects from the given context and a literal text, and adds them with
 * ArrayList.add. The class keeps no state, so the methods may be called in any order and any
 * number of times; the caller's call order alone decides where each category sits in its list.
 */
package app.entries;

import android.content.Context;

import app.crossword.Crossword;

import java.util.ArrayList;

/**
 * Portuguese entries, appended to the caller's list in the order written (nothing is cleared or
 * deduplicated). These texts are plain words: no encoded form can be made for new entries.
 */
public class EntryLists {

    // Animais
    public static void addAnimals(Context context, ArrayList<Crossword> list) {
        // Each call appends exactly four entries after what the list already holds: on a list of
        // size 3, Cachorro lands at index 3 and Tartaruga at index 6. A null list throws
        // NullPointerException here, before anything is added.
        list.add(new Crossword(context, 0, "Cachorro"));
        list.add(new Crossword(context, 0, "Girafa"));
        list.add(new Crossword(context, 0, "Elefante"));
        list.add(new Crossword(context, 0, "Tartaruga"));
    }

    // Carros
    public static void addCars(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Fusca"));
        list.add(new Crossword(context, 0, "Caminhonete"));
        // Accented texts such as this one and Sedã depend on the source being compiled as UTF-8;
        // any other source encoding changes the stored characters.
        list.add(new Crossword(context, 0, "Conversível"));
        list.add(new Crossword(context, 0, "Sedã"));
    }

    // Esportes
    public static void addSports(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Futebol"));
        list.add(new Crossword(context, 0, "Natação"));
        list.add(new Crossword(context, 0, "Basquete"));
        list.add(new Crossword(context, 0, "Vôlei"));
    }

    // Frutas e Vegetais
    public static void addFruitsAndVegetables(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Banana"));
        list.add(new Crossword(context, 0, "Abacaxi"));
        list.add(new Crossword(context, 0, "Cenoura"));
        list.add(new Crossword(context, 0, "Alface"));
    }

    // Localidades
    public static void addPlaces(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Lisboa"));
        // The text goes to the constructor as one string with its inner spaces, like Guarda Chuva
        // further down.
        list.add(new Crossword(context, 0, "Rio de Janeiro"));
        list.add(new Crossword(context, 0, "Salvador"));
        list.add(new Crossword(context, 0, "Porto"));
    }

    // Nomes
    public static void addNames(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "João"));
        list.add(new Crossword(context, 0, "Maria"));
        list.add(new Crossword(context, 0, "Pedro"));
        list.add(new Crossword(context, 0, "Beatriz"));
    }

    // Objetos
    public static void addObjects(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Cadeira"));
        list.add(new Crossword(context, 0, "Guarda Chuva"));
        list.add(new Crossword(context, 0, "Tesoura"));
        list.add(new Crossword(context, 0, "Relógio"));
    }

    // Profissões
    public static void addProfessions(Context context, ArrayList<Crossword> list) {
        list.add(new Crossword(context, 0, "Professor"));
        list.add(new Crossword(context, 0, "Médico"));
        list.add(new Crossword(context, 0, "Bombeiro"));
        list.add(new Crossword(context, 0, "Cozinheiro"));
    }
}
