/*
 * Connects each view field of an address-book row holder to a child of the row's view, and later
 * clears them. The constructor uses a required, type-checked lookup for every field, so a missing
 * or wrongly typed child fails at once; the row container is taken as a plain ViewGroup. unbind
 * forgets the holder, nulls every field, and throws if called a second time.
 */
package com.fenvitia.fastline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FastlineAddressListAdapter$MyViewHolder_ViewBinding
  implements Unbinder
{
  private FastlineAddressListAdapter.MyViewHolder target;
  
  public FastlineAddressListAdapter$MyViewHolder_ViewBinding(FastlineAddressListAdapter.MyViewHolder target, View source)
  {
    this.target = target;
    target.tvName = Utils.findRequiredViewAsType(source, 2131690645, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, 2131690646, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131690647, "field 'tvAddress'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, 2131690648, "field 'tvDelete'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, 2131690649, "field 'ivDelete'", ImageView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, 2131690650, "field 'tvEdit'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, 2131690651, "field 'ivEdit'", ImageView.class);
    target.addressitem = Utils.findRequiredViewAsType(source, 2131690644, "field 'addressitem'", ViewGroup.class);
  }
  
  @Override
  public void unbind()
  {
    FastlineAddressListAdapter.MyViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the holder reference first is what lets the check above detect a repeated call.
    this.target = null;
    
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvDelete = null;
    target.ivDelete = null;
    target.tvEdit = null;
    target.ivEdit = null;
    target.addressitem = null;
  }
}
