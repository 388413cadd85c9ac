/*
 * Wraps one RecyclerView row together with its inner LinearLayout and FrameLayout, so binding code
 * can reuse them instead of searching the view tree on every bind. create looks both views up by
 * their ResourceIds and hands them to the constructor. If the row layout lacks either id,
 * findViewById gives null, and that null is stored and later returned by the matching getter.
 */
package app.crossword;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.game.fragment.ResourceIds;

public class ItemHolder extends RecyclerView.ViewHolder
{
  private LinearLayout  container = null;
  private FrameLayout   frame = null;

  
  //---------------------------------------------------------------------------
  public static ItemHolder create(final View itemView)
  {
    LinearLayout  container = itemView.findViewById(ResourceIds.itemContainer);
    FrameLayout   framelayout = itemView.findViewById(ResourceIds.itemFrame);
    
    return new ItemHolder(itemView, container, framelayout);
  }
  
  
  //---------------------------------------------------------------------------
  public ItemHolder(View itemView, final LinearLayout container, final FrameLayout frame) 
  {
    // The superclass keeps itemView as the row that the adapter recycles.
    super(itemView);
    
    this.container = container;
    this.frame = frame;
  }

  
  //---------------------------------------------------------------------------
  public LinearLayout getContainer()
  {
    return this.container;
  }
  
  
  //---------------------------------------------------------------------------
  public FrameLayout getFrame()
  {
    return this.frame;
  }
}
