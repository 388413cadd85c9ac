/*
 * Holds the display data for one selectable list entry. The number and limit are fixed at
 * construction, and the entry owns a list of Crossword objects. Text, scale, quantity and the
 * enabled flag are set afterwards. Its only real logic is getNameForType, which picks a caption by
 * size type. It falls back to the plain name, then to a localized free label from LocaleLabels for
 * number 0, then to the number padded to two digits.
 */
package app.crossword;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ItemSpec
{
  /**
   * The list starts empty and is never replaced, and getItems hands out this same list, so callers
   * fill or clear the entries through it and getItemCount sees the change.
   */
  private ArrayList<Crossword>  items = new ArrayList<>();
  private int                   number = 0;
  private int                   limit = 0;
  private int                   quantity = 0;
  private float                 scale = 0.0f;
  private String                label = "";
  private String                name = "";
  private String                description = "";
  private boolean               enabled = true;
  private String                mediumName = "";
  private String                smallName = "";
  private String                largeName = "";
  private int                   position = 0;
  
  
  //---------------------------------------------------------------------------
  public ItemSpec(final int tag, final int number, final int limit)
  {
    // Only number and limit are kept from the arguments; every other field keeps its declared
    // default until a setter runs.
    this.number = number;
    this.limit = limit;
  }

  
  //---------------------------------------------------------------------------
  public ArrayList<Crossword> getItems()
  {
    return this.items;
  }
  
  
  //---------------------------------------------------------------------------
  public int getItemCount()
  {
    if (this.items != null) {
      return this.items.size();
    }
    
    return 0;
  }
  
  
  //---------------------------------------------------------------------------
  public String getDescription()
  {
    return this.description;
  }
  
  
  //---------------------------------------------------------------------------
  public int getNumber()
  {
    return this.number;
  }
  
  
  //---------------------------------------------------------------------------
  public String getNameForType(final int type)
  {
    // Types 1, 2 and 3 select the small, large and medium names, each only when that name is
    // non-empty, and TextUtils.isEmpty also treats null as empty. For example, type 3 with an
    // empty largeName skips on to name, and any other type goes straight there.
    if (!TextUtils.isEmpty(this.smallName)) {
      if (type == 1) {
        return this.smallName;
      }
    }
    
    if (!TextUtils.isEmpty(this.largeName)) {
      if (type == 3) {
        return this.largeName;
      }
    }
    
    if (!TextUtils.isEmpty(this.mediumName)) {
      if (type == 2) {
        return this.mediumName;
      }
    }
    
    // A non-empty general name wins over the number for every type.
    if (this.name.length() > 0) return this.name;
    
    // unnamed entry number 0 shows the localized "free" label
    if (this.number == 0) {
      // The default Locale is turned into a language id first. So pt-BR gives id 1 and "Grátis",
      // es gives id 3 and "Gratis", and pt-PT gives id 25 and "Free".
      return LocaleLabels.freeLabel(LocaleLabels.languageIdOf(Locale.getDefault()));
    }
    
    // Numbers below 10 get a leading zero, so 7 gives "07" while 12 gives "12".
    if (this.number < 10)  return "0" + this.number;
    return "" + this.number;
  }
  
  
  //---------------------------------------------------------------------------
  public int getPosition()
  {
    return this.position;
  }
  
  
  //---------------------------------------------------------------------------
  public float getScale()
  {
    return this.scale;
  }
  
  
  //---------------------------------------------------------------------------
  public int getQuantity()
  {
    return this.quantity;
  }
  
  
  //---------------------------------------------------------------------------
  public int getLimit()
  {
    return this.limit;
  }
  
  
  //---------------------------------------------------------------------------
  public String getLabel()
  {
    // Concatenating with an empty string always yields a String; a null label comes back as the
    // text "null".
    return "" + this.label;
  }
  
  
  //---------------------------------------------------------------------------
  public boolean isEnabled()
  {
    return this.enabled;
  }
  
  
  //---------------------------------------------------------------------------
  public void setDescription(final String description)
  {
    this.description = description;
  }
  
  
  //---------------------------------------------------------------------------
  public void setName(final String name)
  {
    this.name = name;
  }
  
  
  //---------------------------------------------------------------------------
  public void setQuantity(final int quantity)
  {
    this.quantity = quantity;
  }
  
  
  //---------------------------------------------------------------------------
  public void setScale(final float scale)
  {
    this.scale = scale;
  }
  
  
  //---------------------------------------------------------------------------
  public void setLabel(final String label)
  {
    this.label = label;
  }
  
  
  //---------------------------------------------------------------------------
  public void disable()
  {
    // No method here sets enabled back to true, so disabling is permanent for this object.
    this.enabled = false;
  }
}
