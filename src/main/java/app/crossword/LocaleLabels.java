/*
 * Maps integer language ids to display names, flag drawables, Locales and short codes through
 * static switch tables. It also builds size and completion labels whose wording depends on both
 * the language id and a game type. The id is the shared key across the class: languageIdOf turns a
 * Locale into an id, and the other static methods turn an id back into text, a drawable or a
 * Locale. An instance only holds an id and the plain name derived from it at construction. For ids
 * it does not know, each method falls back in its own way: to an empty string, to 0, or to an
 * English value.
 */
package app.crossword;

import resources.DrawableIds;

import java.util.Locale;

public class LocaleLabels
{
  /**
   * Plain, not uppercased, name from localizedName; it is empty when the id has no entry there.
   */
  private String  languageName;
  private int     languageId;
  
  
  //---------------------------------------------------------------------------
  public LocaleLabels(final int id)
  {
    this.languageName = "";
    this.languageId = 0;

    // The name is derived from the id once here, and neither field has a setter, so
    // getLanguageName stays consistent with getLanguageId for the object's lifetime.
    this.languageId = id;
    this.languageName = LocaleLabels.localizedName(id, false);
  }

  
  //---------------------------------------------------------------------------
  public static String sizeLabel(final int size, final int languageId, final int gameType)
  {
    // Portuguese labels
    if (languageId == 1) {
      // For Portuguese, game type 1 and game type 2 use differently inflected words for the same
      // sizes; other game types fall through to an empty label.
      switch (gameType) {
        // Portuguese game type 1 maps sizes 1 to 4 onto the four words, so size 3 gives "GRANDES".
        // Size 0 or 5 reaches the break and returns an empty label.
        case 1: {
          switch (size) {
            case 1: return "PEQUENAS";
            case 2: return "NORMAIS";
            case 3: return "GRANDES";
            case 4: return "MISTAS";
          } 
          // Nothing else follows this case block, so the break leaves the outer switch as well and
          // control reaches the empty return.
          break;
        }
        case 2: {
          switch (size) {
            case 1: return "PEQUENO";
            case 2: return "MÉDIO";
            case 3: return "GRANDE";
            case 4: return "MISTO";
          }
          break;
        }  
        case 25:
        case 9:
        // Game types 25, 9 and 27 use the size itself as the grid edge, so size 7 gives "7 x 7".
        case 27: return size + " x " + size;
        // Game type 38 maps sizes 1 to 3 onto fixed grids of 6, 8 and 10; size 4 has no label here
        // and yields an empty string.
        case 38: {
          switch (size) {
            case 1: return "6 x 6";
            case 2: return "8 x 8";
            case 3: return "10 x 10";
          }
          break;
        }  
      }
      
      // Any game type or size without a Portuguese entry ends here, so callers must handle an empty
      // label.
      return "";
    }
    
    // Spanish labels
    if (languageId == 3) {
      // Spanish follows the same layout as the Portuguese branch, with its own inflections per
      // game type.
      switch (gameType) {
        // Spanish game type 1 mirrors Portuguese type 1: size 4 gives "MIXTOS" and size 5 gives
        // "".
        case 1: {
          switch (size) {
            case 1: return "PEQUEÑOS";
            case 2: return "NORMALES";
            case 3: return "GRANDES";
            case 4: return "MIXTOS";
          }
          break;
        }
        case 2: {
          switch (size) {
            case 1: return "PEQUEÑA";
            case 2: return "NORMAL";
            case 3: return "GRANDE";
            case 4: return "MIXTAS";
          }
          break;
        }  
        case 25:
        case 9:
        // Grid labels are built from the number itself with no range check, so size 0 gives "0 x
        // 0".
        case 27: return size + " x " + size;
        case 38: {
          switch (size) {
            case 1: return "6 x 6";
            case 2: return "8 x 8";
            case 3: return "10 x 10";
          }
          break;
        }  
      }
      
      return "";
    }
    
    // English labels
    switch (gameType) {
      // Every language other than ids 1 and 3 reaches this English table, including Portuguese
      // (PT) id 25. Grid game types are matched before default, so in English they never receive
      // the word labels.
      case 25:
      case 9:
      case 27: return size + " x " + size;
      case 38: {
        switch (size) {
          case 1: return "6 x 6";
          case 2: return "8 x 8";
          case 3: return "10 x 10";
        }
        // This break leaves the whole switch, so game type 38 with size 4 returns "" below instead
        // of falling into the default word labels.
        break;
      }  
      // Unlike the Portuguese and Spanish branches, any unlisted game type gets the English word
      // labels rather than an empty string.
      default: {
        // Game types 1 and 2 keep separate word sets in the other two languages but share these
        // English words; for example, type 2 with size 2 gives "MEDIUM".
        switch (size) {
          case 1: return "SMALL";
          case 2: return "MEDIUM";
          case 3: return "LARGE";
          case 4: return "MIXED";
        }
        // Sizes outside 1 to 4 end here and get an empty label.
        break;
      }
    }
    
    return "";
  }
  
  
  //---------------------------------------------------------------------------
  public static String completionLabel(final int languageId, final int gameType, final int percentRead)
  {
    // Only exactly 100 produces a word. Any other value is printed as it is, so 99 gives "99%",
    // 150 gives "150%" and -5 gives "-5%".
    if (percentRead == 100) {
      // Language 3 is Spanish and language 1 is Portuguese (BR), as in sizeLabel. For example,
      // language 1 with game type 2 gives "COMPLETO", while language 3 with game type 2 gives
      // "COMPLETA".
      switch (languageId) {
        // Spanish and Portuguese swap the gendered form between game type 1 and game types 2 and 38.
        case 3: {
          switch (gameType) {
            case 1: return "COMPLETO";
            case 2: 
            case 38: return "COMPLETA";
          }
          
          // An unlisted game type breaks out and, despite being complete, falls back to "100%".
          break;
        }
        case 1: {
          switch (gameType) {
            case 1: return "COMPLETA";
            case 2: 
            case 38: return "COMPLETO";
          }
          
          break;
        }
        // Every other language id, English 2 and Portuguese (PT) 25 included, gets "COMPLETE"
        // whatever the game type.
        default: return "COMPLETE";
      }
    }
  
    // Reached for any value except 100, and also for 100 in Spanish or Portuguese (BR) with an
    // unlisted game type; for example, language 3, game type 9 and 100 give "100%".
    return "" + percentRead + "%";
  }
  
  
  //---------------------------------------------------------------------------
  public static int flagResource(final int id)
  {
    // Looks the id up in the DrawableIds table, and the order of the cases has no effect in a
    // switch. Ids 35 and 36 share the mandarin flag, while the two Portuguese ids 1 and 25 get
    // separate flags.
    switch (id) {
      case 1: return DrawableIds.portugueseBrazil;
      case 14: return DrawableIds.hebrew;
      case 16: return DrawableIds.hungarian;
      case 17: return DrawableIds.indonesian;
      case 37: return DrawableIds.hindi;
      case 40: return DrawableIds.symbols;
      case 4: return DrawableIds.italian;
      case 13: return DrawableIds.french;
      case 9: return DrawableIds.german;
      case 10: return DrawableIds.greek;
      case 6: return DrawableIds.bulgarian;
      case 2: return DrawableIds.english;
      case 18: return DrawableIds.icelandic;
      case 35: return DrawableIds.mandarin;
      case 3: return DrawableIds.spanish;
      case 43: return DrawableIds.binaries;
      case 12: return DrawableIds.finnish;
      case 32: return DrawableIds.japanese;
      case 33: return DrawableIds.korean;
      case 20: return DrawableIds.latvian;
      case 21: return DrawableIds.macedonian;
      case 19: return DrawableIds.lithuanian;
      case 42: return DrawableIds.hexadecimals;
      case 22: return DrawableIds.dutch;
      case 36: return DrawableIds.mandarin;
      case 11: return DrawableIds.estonian;
      case 30: return DrawableIds.swedish;
      case 8: return DrawableIds.danish;
      case 39: return DrawableIds.klingon;
      case 38: return DrawableIds.esperanto;
      case 41: return DrawableIds.numbers;
      case 23: return DrawableIds.norwegian;
      case 7: return DrawableIds.czech;
      case 29: return DrawableIds.albanian;
      case 24: return DrawableIds.polish;
      case 25: return DrawableIds.portuguesePortugal;
      case 5: return DrawableIds.russian;
      case 31: return DrawableIds.turkish;
      case 34: return DrawableIds.taiwanese;
      case 28: return DrawableIds.slovenian;
      case 27: return DrawableIds.slovak;
      case 26: return DrawableIds.romanian;
      case 15: return DrawableIds.croatian;
    }
    
    // Ids without a flag, such as 0 or 44, return 0. Android never assigns 0 as a resource id, so
    // callers have to test for it before loading a drawable.
    return 0;
  }
  
  
  //---------------------------------------------------------------------------
  public static String localizedName(final int id, boolean upperCase)
  {
    // When upperCase is set, each name is uppercased with its own language's Locale, so that
    // language's case rules apply, for example Turkish. Names in scripts without letter case, such
    // as the Japanese, Korean, Chinese, Hebrew and Hindi entries, come back unchanged. For
    // example, id 2 with upperCase gives "ENGLISH".
    switch (id) {
      case 1: return upperCase ? "Português (BR)".toUpperCase(new Locale("pt", "BR")) : "Português (BR)";  
      case 2: return upperCase ? "English".toUpperCase((new Locale("en", "US"))) : "English";
      case 3: return upperCase ? "Español".toUpperCase((new Locale("es", "ES"))) : "Español";
      case 4: return upperCase ? "Italiano".toUpperCase((new Locale("it", "IT"))) : "Italiano";
      case 5: return upperCase ? "Русский".toUpperCase((new Locale("ru", "RU"))) : "Русский";
      case 6: return upperCase ? "български".toUpperCase((new Locale("bg", "BG"))) : "български";
      case 7: return upperCase ? "Čeština".toUpperCase((new Locale("cs", "CZ"))) : "Čeština";    
      case 8: return upperCase ? "Dansk".toUpperCase((new Locale("da", "DK"))) : "Dansk";   
      case 9: return upperCase ? "Deutsch".toUpperCase((new Locale("de", "DE"))) : "Deutsch";
      case 10: return upperCase ? "Ελληνική".toUpperCase((new Locale("el", "GR"))) : "Ελληνική";   
      case 11: return upperCase ? "Eesti".toUpperCase((new Locale("et", "EE"))) : "Eesti";
      case 12: return upperCase ? "Suomi".toUpperCase((new Locale("fi", "FI"))) : "Suomi";
      case 13: return upperCase ? "Français".toUpperCase((new Locale("fr", "FR"))) : "Français";
      case 14: return upperCase ? "ברית".toUpperCase((new Locale("he", "IL"))) : "ברית";  
      case 15: return upperCase ? "Hrvatskom".toUpperCase((new Locale("hr", "HR"))) : "Hrvatskom";   
      case 16: return upperCase ? "Magyar".toUpperCase((new Locale("hu", "HU"))) : "Magyar";   
      case 17: return upperCase ? "Indonesia".toUpperCase((new Locale("id", "ID"))) : "Indonesia"; 
      case 18: return upperCase ? "Íslensku".toUpperCase((new Locale("is", "IS"))) : "Íslensku";  
      case 19: return upperCase ? "Lietuvių".toUpperCase((new Locale("lt", "LT"))) : "Lietuvių";    
      case 20: return upperCase ? "Latviešu".toUpperCase((new Locale("lv", "LV"))) : "Latviešu";   
      case 21: return upperCase ? "Македонски".toUpperCase((new Locale("mk", "MK"))) : "Македонски"; 
      case 22: return upperCase ? "Nederlandse".toUpperCase((new Locale("nl", "NL"))) : "Nederlandse"; 
      case 23: return upperCase ? "Norsk".toUpperCase((new Locale("no", "NO"))) : "Norsk";    
      case 24: return upperCase ? "Polski".toUpperCase((new Locale("pl", "PL"))) : "Polski";    
      case 25: return upperCase ? "Português (PT)".toUpperCase((new Locale("pt", "PT"))) : "Português (PT)";
      case 26: return upperCase ? "Română".toUpperCase((new Locale("ro", "RO"))) : "Română";
      case 27: return upperCase ? "Slovenčina".toUpperCase((new Locale("sk", "SK"))) : "Slovenčina";  
      case 28: return upperCase ? "Slovenski".toUpperCase((new Locale("sl", "SI"))) : "Slovenski";  
      case 29: return upperCase ? "Shqiptare".toUpperCase((new Locale("sq", "AL"))) : "Shqiptare";  
      case 30: return upperCase ? "Svenska".toUpperCase((new Locale("sv", "SE"))) : "Svenska";  
      case 31: return upperCase ? "Türk".toUpperCase((new Locale("tr", "TR"))) : "Türk";   
      case 32: return upperCase ? "日本語".toUpperCase((new Locale("ja", "JP"))) : "日本語";  
      case 33: return upperCase ? "한국어".toUpperCase((new Locale("ko", "KR"))) : "한국어";  
      case 34: return upperCase ? "台語".toUpperCase((new Locale("zh", "TW"))) : "台語";   
      case 35: return upperCase ? "普通話".toUpperCase((new Locale("zh", "CN"))) : "普通話";  
      // Id 36 shares the zh-CN locale with id 35 but has a Latin-script name, so uppercasing
      // changes it, while id 35 stays as written.
      case 36: return upperCase ? "Chinese (Pinyin)".toUpperCase((new Locale("zh", "CN"))) : "Chinese (Pinyin)";
      // Esperanto and the pseudo-languages 39 to 43 are uppercased with en-US rules rather than a
      // locale of their own.
      case 38: return upperCase ? "Esperanto".toUpperCase((new Locale("en", "US"))) : "Esperanto";
      case 37: return upperCase ? "हिन्दी".toUpperCase((new Locale("hi", "IN"))) : "हिन्दी";
      case 43: return upperCase ? "Numbers: Binaries".toUpperCase((new Locale("en", "US"))) : "Numbers: Binaries";
      case 42: return upperCase ? "Numbers: Hexadecimals".toUpperCase((new Locale("en", "US"))) : "Numbers: Hexadecimals";
      case 41: return upperCase ? "Numbers".toUpperCase((new Locale("en", "US"))) : "Numbers";
      case 40: return upperCase ? "Symbols".toUpperCase((new Locale("en", "US"))) : "Symbols";
      case 39: return upperCase ? "Klingon".toUpperCase((new Locale("en", "US"))) : "Klingon";
    }
    
    // Unknown ids, including 0 and anything above 43, give an empty name, which a LocaleLabels
    // instance then stores as its languageName.
    return "";
  }
  
  
  //---------------------------------------------------------------------------
  public static int languageIdOf(final Locale locale)
  {
    // Checks run top to bottom and the first match wins. Portuguese and Chinese need both language
    // and country, so pt-AO or zh-HK match nothing and end as English. Other languages match on
    // language alone, so en-GB and en-US both give 2. The locale must be non-null, because
    // getLanguage is called on it directly.
    if (locale.getLanguage().equals("pt") && locale.getCountry().equals("BR"))  return 1;
    if (locale.getLanguage().equals("pt") && locale.getCountry().equals("PT"))  return 25;
    if (locale.getLanguage().equals("en"))                                      return 2;
    if (locale.getLanguage().equals("es"))                                      return 3;
    if (locale.getLanguage().equals("it"))                                      return 4;
    if (locale.getLanguage().equals("ru"))                                      return 5;
    if (locale.getLanguage().equals("de"))                                      return 9;
    if (locale.getLanguage().equals("fr"))                                      return 13;
    if (locale.getLanguage().equals("da"))                                      return 8;
    if (locale.getLanguage().equals("no"))                                      return 23;
    if (locale.getLanguage().equals("bg"))                                      return 6;
    if (locale.getLanguage().equals("cs"))                                      return 7;
    if (locale.getLanguage().equals("da"))                                      return 8;
    if (locale.getLanguage().equals("el"))                                      return 10;
    if (locale.getLanguage().equals("et"))                                      return 11;
    if (locale.getLanguage().equals("fi"))                                      return 12;
    // Java's Locale can report Hebrew as iw and Indonesian as in, so both the old and the new
    // codes are accepted.
    if (locale.getLanguage().equals("he") || locale.getLanguage().equals("iw")) return 14;
    if (locale.getLanguage().equals("hr"))                                      return 15;
    if (locale.getLanguage().equals("hu"))                                      return 16;
    if (locale.getLanguage().equals("id") || locale.getLanguage().equals("in")) return 17;
    if (locale.getLanguage().equals("is"))                                      return 18;
    if (locale.getLanguage().equals("lt"))                                      return 19;
    if (locale.getLanguage().equals("lv"))                                      return 20;
    if (locale.getLanguage().equals("mk"))                                      return 21;
    if (locale.getLanguage().equals("pl"))                                      return 24;
    if (locale.getLanguage().equals("ro"))                                      return 26;
    if (locale.getLanguage().equals("sk"))                                      return 27;
    if (locale.getLanguage().equals("sl"))                                      return 28;
    if (locale.getLanguage().equals("sq"))                                      return 29;
    if (locale.getLanguage().equals("sv"))                                      return 30;
    if (locale.getLanguage().equals("tr"))                                      return 31;
    if (locale.getLanguage().equals("ja"))                                      return 32;
    if (locale.getLanguage().equals("ko"))                                      return 33;
    if (locale.getLanguage().equals("zh") && locale.getCountry().equals("CN"))  return 35;
    if (locale.getLanguage().equals("zh") && locale.getCountry().equals("TW"))  return 34;
    if (locale.getLanguage().equals("hi"))                                      return 37;
    // Esperanto matches on language only, so eo with any country gives 38, the id whose localeOf
    // entry is eo-UY.
    if (locale.getLanguage().equals("eo"))                                      return 38;
    if (locale.getLanguage().equals("nl"))                                      return 22;
    
    // Any unmatched locale resolves to English id 2.
    return 2;
  }
  
  
  //---------------------------------------------------------------------------
  public static boolean isAvailable(final int id)
  {
    // Every id is reported as available, including ids the other tables do not know.
    return true;
  }
  
  
  //---------------------------------------------------------------------------
  public static Locale localeOf(final int id)
  {
    // Mostly the inverse of languageIdOf, but not exactly. languageIdOf(localeOf(36)) gives 35,
    // because both ids use zh-CN, and ids 39 to 43 map to en-US, which converts back to 2.
    switch (id) {
      case 1: return new Locale("pt", "BR");
      case 2: return new Locale("en", "US");
      case 3: return new Locale("es", "ES");
      case 4: return new Locale("it", "IT");
      case 5: return new Locale("ru", "RU");
      case 6: return new Locale("bg", "BG");
      case 7: return new Locale("cs", "CZ");
      case 8: return new Locale("da", "DK");
      case 9: return new Locale("de", "DE");
      case 10: return new Locale("el", "GR");
      case 11: return new Locale("et", "EE"); 
      case 12: return new Locale("fi", "FI");
      case 13: return new Locale("fr", "FR");
      case 14: return new Locale("he", "IL");
      case 15: return new Locale("hr", "HR");
      case 16: return new Locale("hu", "HU");
      case 17: return new Locale("id", "ID");
      case 18: return new Locale("is", "IS");
      case 19: return new Locale("lt", "LT");
      case 20: return new Locale("lv", "LV");
      case 21: return new Locale("mk", "MK");
      case 22: return new Locale("nl", "NL");
      case 23: return new Locale("no", "NO");
      case 24: return new Locale("pl", "PL");
      case 25: return new Locale("pt", "PT");
      case 26: return new Locale("ro", "RO");
      case 27: return new Locale("sk", "SK");
      case 28: return new Locale("sl", "SI");
      case 29: return new Locale("sq", "AL");
      case 30: return new Locale("sv", "SE");
      case 31: return new Locale("tr", "TR");
      case 32: return new Locale("ja", "JP");
      case 33: return new Locale("ko", "KR");
      case 34: return new Locale("zh", "TW");
      case 35: return new Locale("zh", "CN");
      case 36: return new Locale("zh", "CN");
      case 37: return new Locale("hi", "IN");
      case 38: return new Locale("eo", "UY");
      case 43: return new Locale("en", "US");
      case 42: return new Locale("en", "US");
      case 41: return new Locale("en", "US");
      case 40: return new Locale("en", "US");
      case 39: return new Locale("en", "US");
    }
    
    // Unknown ids get en-US, the same Locale as id 2, and a new Locale object is created on every
    // call.
    return new Locale("en", "US");
  }
  
  
  //---------------------------------------------------------------------------
  public int getLanguageId()
  {
    return this.languageId;
  }
  
  
  //---------------------------------------------------------------------------
  public String getLanguageName()
  {
    return this.languageName;
  }
  
  
  //---------------------------------------------------------------------------
  public static String freeLabel(final int languageId)
  {
    // Only Portuguese (BR) id 1 and Spanish id 3 have their own word; every other id, Portuguese
    // (PT) id 25 included, gets "Free".
    switch (languageId) {
      case 1: return "Grátis";
      case 3: return "Gratis";
    }
    
    return "Free";
  }
  
  
  //---------------------------------------------------------------------------
  public static String languageCode(final int id)
  {
    // Most codes here follow country-style abbreviations rather than the Locale's language code.
    // Czech id 7 gives "CZ" while localeOf(7) uses "cs", and Japanese id 32 gives "JP" while its
    // locale language is "ja". The Chinese ids 34, 35 and 36 get distinct codes even though 35 and
    // 36 share one Locale. The number sets 41 to 43 are marked with a # prefix.
    switch (id) {
      case 1:  return "PTBR";
      case 2:  return "EN";    
      case 3:  return "ES";
      case 4:  return "IT";
      case 5:  return "RU";
      case 6:  return "BG";
      case 7:  return "CZ";
      case 8:  return "DK";
      case 9:  return "DE";
      case 10: return "GR";
      case 11: return "EE";
      case 12: return "FI";
      case 13: return "FR";
      case 14: return "IL";  
      case 15: return "HR";
      case 16: return "HU";
      case 17: return "ID";
      case 18: return "IS";
      case 19: return "LT";
      case 20: return "LV";
      case 21: return "MK";
      case 22: return "NL";
      case 23: return "NO";
      case 24: return "PL";
      case 25: return "PTPT";          
      case 26: return "RO";
      case 27: return "SK";
      case 28: return "SI";
      case 29: return "AL";
      case 30: return "SE";
      case 31: return "TR";
      case 32: return "JP";  
      case 33: return "KR";
      case 34: return "CHT";   
      case 35: return "CHS";
      case 36: return "CHP";
      case 37: return "HI";
      case 38: return "EO";
      case 39: return "KG";
      case 40: return "SY";
      case 41: return "#D";
      case 42: return "#H";
      case 43: return "#B";
    }
    
    // Unknown ids, such as 0 or 44, give an empty code.
    return "";
  }
}
