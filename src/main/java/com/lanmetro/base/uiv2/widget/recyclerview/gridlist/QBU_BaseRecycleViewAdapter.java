/*
 * Base RecyclerView adapter that builds view holders by reflection from a layout id and holder
 * class that subclasses supply per view type, and tracks action and drag-sort modes.
 * onCreateViewHolder first tries a holder constructor taking only a View, then an inner-class
 * constructor taking the enclosing instance and a View. When neither works it falls back to a
 * plain QBU_BaseViewHolder. The mode setters call subclass hooks and refresh every item.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder;

import java.lang.reflect.InvocationTargetException;

public abstract class QBU_BaseRecycleViewAdapter extends RecyclerView.Adapter<QBU_BaseViewHolder>{

    protected boolean isActionMode;
    protected boolean isDragSortMode;

    public QBU_BaseRecycleViewAdapter() {
        isActionMode = false;
        isDragSortMode = false;
    }

    protected abstract int getResIdByViewType(int viewType);

    protected abstract Class<?> getHolderClassByViewType(int viewType);

    /**
     * The default null means inner-class holders cannot be built, and the plain base holder is
     * used instead. Subclasses with inner holders return their outer instance.
     */
    protected Object getEnclosingClassInstance() {
        return null;
    }

    @NonNull
    @Override
    public QBU_BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> holderCls = getHolderClassByViewType(viewType);
        QBU_BaseViewHolder holder = null;
        View itemView = null;
        try {
            itemView = LayoutInflater.from(parent.getContext()).inflate(getResIdByViewType(viewType), parent, false);
            try {
                // Works for top-level and static nested holders that declare a (View) constructor.
                return (QBU_BaseViewHolder) holderCls.getDeclaredConstructor(View.class).newInstance(itemView);
            } catch (NoSuchMethodException e) {
                // Not a static holder, fall back to the inner class constructor
            }
            // An inner class holder needs the enclosing class instance as its first constructor argument
            if(getEnclosingClassInstance() != null) {
                // Stays null when there is no enclosing instance; the base holder below is used then.
                holder = (QBU_BaseViewHolder) holderCls.getDeclaredConstructor(holderCls.getEnclosingClass(), View.class).newInstance(getEnclosingClassInstance(), itemView);
            }
            if (holder != null) return holder;
        } catch(NoSuchMethodException e){
            e.printStackTrace();
            Log.i("QBU_Base", "NoSuchMethodException, If you declare your custom holder as inner class, try to make it \"public static\" or you could provide its enclose class parent through getEnclosingClassInstance()");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception ex){
            ex.printStackTrace();
            return holder;
        }
        // Fallback whenever reflection gave no holder, wrapping the inflated view.
        return new QBU_BaseViewHolder(itemView);
    }

    public void setActionMode(boolean isActionMode){
        // The hooks fire only on a real change, but every item is refreshed on every call.
        if(this.isActionMode != isActionMode) {
            this.isActionMode = isActionMode;
            if(this.isActionMode){
                OnEnteringActionMode();
            }else{
                OnLeaveActionMode();
            }
        }
        notifyDataSetChanged();
    }

    public boolean isActionMode(){
        return isActionMode;
    }

    public boolean isDragSortMode(){
        return isDragSortMode;
    }

    public void setDragSortMode(boolean isDragSortMode){
        if(this.isDragSortMode == isDragSortMode) return;
        this.isDragSortMode = isDragSortMode;
        if(isDragSortMode){
            // Entering drag-sort mode clears action mode by assignment, so OnLeaveActionMode is
            // not called on this path.
            this.isActionMode = false;
        }
        notifyDataSetChanged();
    }

    protected abstract void OnEnteringActionMode();

    protected abstract void OnLeaveActionMode();

    /**
     * Does nothing here; subclasses override it.
     */
    public void selectAll(boolean select) {

    }
}
