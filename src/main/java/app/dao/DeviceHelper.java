/*
 * Serves several unrelated roles, each set up by its own constructor, and reuses the same four
 * fields with different types for each. The roles are device queries over an AppDatabase,
 * accessibility page actions for a ViewPager2, CSV writing settings, and forwarding j.a_2
 * action-mode callbacks to an ActionMode.Callback. Each method casts callback, context, holder or
 * items to the types one constructor stores. A method therefore works only on an instance built by
 * the matching constructor; otherwise a cast or an unset field fails.
 */
package app.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mz.ssreader.logic.db.AppDatabase;
import com.tencent.mmkv.MMKV;

import P.d0_2;
import d3.M_2;
import q0.w_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class DeviceHelper implements j.a_2 {
   /**
    * Holds the AppDatabase, the F0.j_2 built with 0, the CSV separator or the ActionMode.Callback,
    * depending on the constructor.
    */
   public final Object callback;
   public final Object context;
   /**
    * Holds the type-2 SharedDeviceStatement, the ViewPager2 or a q.l_2 menu cache, depending on
    * the constructor.
    */
   public Object holder;
   public Object items;

   public DeviceHelper(){
      callback = new q.b_2();
      context = new SparseArray<>();
      items = new q.e_2();
      holder = new q.b_2();
   }


   public DeviceHelper(ViewPager2 instance) {
      holder=instance;
      callback=new F0.j_2(this,0);
      context=new F0.j_2(this, 1);
   }

   public DeviceHelper(AppDatabase instance) {
      callback=instance;
      context=new DeviceEntityInsertAdapter(instance,0);
      items=new SharedDeviceStatement(instance,0);
      new SharedDeviceStatement(instance,1);
      holder=new SharedDeviceStatement(instance,2);
   }

   /**
    * Finds the j.f whose b is this exact mode, comparing by reference with ==, through a linear
    * search of items. On first use it creates one and appends it, so repeated callbacks for one
    * mode share a wrapper.
    */
   public j.f getActionHolder(j.b_2 mode){
       ArrayList<j.f> wrappers = (ArrayList)items;
       int size=wrappers.size();
       for (int y = 0; y < size; ++y) {
           j.f wrapper = wrappers.get(y);
           if (wrapper != null && wrapper.b == mode) {
               return wrapper;
           }
       }

       j.f wrapper = new j.f((Context)context, mode);
       wrappers.add(wrapper);
       return wrapper;
   }


    public M_2 queryByMac(final String mac) {
      final String _sql = "SELECT * FROM device WHERE mac = ?";
      final w_2 _statement = w_2.G(1, _sql);
      int _argIndex = 1;
      if (mac == null) {
         _statement.B(_argIndex);
      } else {
         _statement.m(_argIndex, mac);
      }
      // Mode 3 makes DeviceQueryTask read the first row by column name and throw r0.a_2 when no
      // device has this mac.
      return new M_2(1, new B2.a_2(16,new DeviceQueryTask(this,_statement,3)));
    }


    public DeviceHelper(Context d1, ActionMode.Callback a) {
        context = d1;
        callback = a;
        items = new ArrayList();
        holder = new q.l_2();
    }

   public void setupRecycler(RecyclerView v){
      WeakHashMap tags=d0_2.a;
      // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO for the RecyclerView; the pager is raised from
      // auto (0) to yes (1) only if it was still auto.
      v.setImportantForAccessibility(2);
      items=new F0.e_2(1,this);
      View pager=(ViewPager2) holder;
      if(pager.getImportantForAccessibility()==0) pager.setImportantForAccessibility(1);
   }

   public void updatePageAccessibility(){
      int rtl = 1;
      ViewPager2 pager=(ViewPager2) holder;
      // All four page actions go through d0_2.l and d0_2.i before any early return, so this runs
      // even when the pager has no adapter or no items, or r is false.
      d0_2.l(android.R.id.accessibilityActionPageLeft, pager);
      d0_2.i(0, pager);
      d0_2.l(android.R.id.accessibilityActionPageRight, pager);
      d0_2.i(0, pager);
      d0_2.l(android.R.id.accessibilityActionPageUp, pager);
      d0_2.i(0, pager);
      d0_2.l(android.R.id.accessibilityActionPageDown, pager);
      d0_2.i(0, pager);
      if (pager.getAdapter() == null) {
         return;
      } else {
         int _itemCount = pager.getAdapter().a();
         if (_itemCount == 0) {
            return;
         } else if (!pager.r) {
            return;
         } else if (pager.getOrientation() == 0) {
             if (pager.g.C() != 1) rtl = 0;
             // 从右到左布局时左右翻页方向互换
             int _leftId  = rtl != 0 ? android.R.id.accessibilityActionPageLeft:android.R.id.accessibilityActionPageRight;
             int _rightId = rtl != 0 ? android.R.id.accessibilityActionPageRight:android.R.id.accessibilityActionPageLeft;
             // pager.d is compared with the first and last index. With 5 items and d = 4, only the
             // context action is added; with d = 0, only the callback action; with d = 2, both.
             if (pager.d < _itemCount - 1){
                d0_2.m(pager, new Q.d_2(_leftId), null, (F0.j_2)callback);
             }
             if (pager.d > 0){
                d0_2.m(pager, new Q.d_2(_rightId), null, (F0.j_2)context);
             }
          } else {
            if (pager.d < _itemCount - 1)
               d0_2.m(pager, new Q.d_2(android.R.id.accessibilityActionPageDown), null, (F0.j_2)callback);
            if (pager.d > 0)
               d0_2.m(pager, new Q.d_2(android.R.id.accessibilityActionPageUp), null, (F0.j_2)context);
          }
       }
    }

    //CSV

   public DeviceHelper(File outputFile){
          // Stored indexes 0, 1 and 2 give a comma, a semicolon and a tab; any other value keeps
          // the comma.
          int separatorIndex = MMKV.i().c(2,"csv_separator");
          String separator = ",";
          if (separatorIndex == 0) separator = ",";
          else if (separatorIndex == 1) separator = ";";
          else if (separatorIndex == 2) separator = "\t";
          callback = separator;
          int encodingIndex = MMKV.i().c(1,"csv_encoding");
          // Index 0 picks UTF-8 and every other value picks UTF-16LE; items keeps the mark bytes
          // that match the chosen charset.
          if (encodingIndex == 0) {
            context = StandardCharsets.UTF_8;
            items = new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}; // UTF-8 BOM
          } else {
            context = StandardCharsets.UTF_16LE;
            items = new byte[]{(byte) 0xFF, (byte) 0xFE}; // UTF-16LE BOM
          }
        }

   public void writeCsv(String content) throws IOException {
          String finalSeparator = (String)callback;
          // Every comma in content is replaced, wherever it appears, so callers write commas and
          // the setting picks the final separator: "a,b" with ";" becomes "a;b". The text is then
          // encoded with context, and getFD().sync() forces it to the storage device on every
          // call.
          if (!TextUtils.equals(finalSeparator, ","))
                content = content.replace(",", finalSeparator);
          ((FileOutputStream) holder).write(content.getBytes((Charset)context));
          ((FileOutputStream) holder).getFD().sync();
        }

   @Override
    public boolean g(j.b_2 mode, MenuItem item) {
        j.f wrapper = getActionHolder(mode);
        // The MenuItem is wrapped in a new k.s_2 on every click, whereas menus are cached.
        return ((ActionMode.Callback)callback).onActionItemClicked(wrapper, new k.s_2((Context)context, (J.a_2) item));
    }

    @Override
    public boolean i(j.b_2 mode, k.l_2 menuBuilder) {
        j.f wrapper = getActionHolder(mode);
        q.l_2 menus =((q.l_2)holder);
        // holder caches one k.A_2 per menuBuilder, so onCreateActionMode and onPrepareActionMode
        // get the same Menu object for the same builder.
        Menu menu = (Menu)menus.getOrDefault(menuBuilder,null);
        if (menu == null) {
          menu = new k.A_2((Context)context, menuBuilder);
          menus.put(menuBuilder, menu);
        }

        return ((ActionMode.Callback)callback).onCreateActionMode(wrapper, menu);
    }

    @Override
    public void k(j.b_2 mode) {
        j.f wrapper = getActionHolder(mode);
        ((ActionMode.Callback)callback).onDestroyActionMode(wrapper);
    }

    @Override
    public boolean t(j.b_2 mode, k.l_2 menuBuilder) {
        j.f wrapper = getActionHolder(mode);
        q.l_2 menus =((q.l_2)holder);
        Menu menu = (Menu)menus.getOrDefault(menuBuilder,null);
        if(menu == null){
           menu = new k.A_2((Context)context,menuBuilder);
           menus.put(menuBuilder, menu);
        }

        return ((ActionMode.Callback)callback).onPrepareActionMode(wrapper, menu);
    }
}
