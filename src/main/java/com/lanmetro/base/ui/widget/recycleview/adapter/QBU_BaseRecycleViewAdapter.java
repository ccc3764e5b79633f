/*
 * Base adapter that maps each view type to a layout resource and a holder class, both supplied by
 * subclasses. It inflates the layout and builds the holder by reflection. It first tries a
 * constructor that takes only a View. For an inner holder class, it then tries one that also takes
 * the enclosing instance from getEnclosingClassInstance. Reflection failures fall back to a plain
 * QBU_BaseViewHolder around the inflated view. An action-mode flag is also kept here; changing it
 * calls subclass hooks and rebinds every item.
 */
package com.lanmetro.base.ui.widget.recycleview.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class QBU_BaseRecycleViewAdapter extends RecyclerView.Adapter<QBU_BaseViewHolder> {

    /**
     * Subclasses can read this while binding. Change it through setActionMode so the hooks run and
     * the items rebind.
     */
    protected boolean isActionMode = false;

    @Override
    public QBU_BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Must be QBU_BaseViewHolder or a subclass. Otherwise the casts below throw
        // ClassCastException, which reaches the last catch and gives null.
        Class holderClass = getHolderClassByViewType(i);

        View inflate = null;
        try {
            inflate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(getResIdByViewType(i), viewGroup, false);

            try {
                Constructor constructor = holderClass.getDeclaredConstructor(View.class);
                return (QBU_BaseViewHolder) constructor.newInstance(inflate);
            } catch (NoSuchMethodException e) {

                // A non-static inner class takes its enclosing instance as a hidden first
                // constructor parameter, so the outer instance is passed first. With no instance,
                // the NoSuchMethodException is rethrown to the outer handler.
                if(getEnclosingClassInstance()!=null) {
                    Constructor constructor =
                            holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    return (QBU_BaseViewHolder) constructor.newInstance(getEnclosingClassInstance(), inflate);
                }
                throw e;
            }
        } catch (InstantiationException e) {
            // Each of these reflective failures still returns a base holder around the inflated
            // view, so binding can go on.
            e.printStackTrace();
            return new QBU_BaseViewHolder(inflate);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return new QBU_BaseViewHolder(inflate);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return new QBU_BaseViewHolder(inflate);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Log.i("QBU_Base", "NoSuchMethodException, If you declare your custom holder as inner class, try to make it \"public static\" or you could provide its enclose class parent through getEnclosingClassInstance()");
            return new QBU_BaseViewHolder(inflate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only on an exception not caught above; RecyclerView does not accept a null
        // holder.
        return null;
    }

    /**
     * Subclasses whose holders are inner classes return the outer instance here. Null turns off
     * the inner-class constructor path.
     */
    protected Object getEnclosingClassInstance() {
        return null;
    }

    public void setActionMode(boolean isActionMode) {
        // The hooks run only on a real change. notifyDataSetChanged runs on every call, so setting
        // the current mode again still rebinds all items.
        if(this.isActionMode!=isActionMode) {
            this.isActionMode = isActionMode;
            if(isActionMode)
                OnEnteringActionMode();
            else
                OnLeaveActionMode();
        }
        notifyDataSetChanged();
    }

    public boolean isActionMode() {
        return isActionMode;
    }

    protected abstract void OnEnteringActionMode();
    protected abstract void OnLeaveActionMode();

    protected abstract int getResIdByViewType(int i);
    protected abstract Class getHolderClassByViewType(int i);


    /**
     * Does nothing here; subclasses with selection state override it.
     */
    public void selectAll(boolean select) {
    }
}
