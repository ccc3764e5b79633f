/*
 * Wraps a RecyclerView as a vertical tree list. The constructors build an adapter over one shared
 * node list, using default root, branch and leaf binders when none are given, and record each
 * binder's layout id. The create methods stamp those ids onto new nodes, and addTreeNode appends
 * to the shared list. notifyDataSetChanged then hands that list to the adapter, so nodes should be
 * added before calling it. Adapter callbacks forward toggle, check and click events to the
 * supplied interface when it is not null, and the queries for paths, nodes and data are delegated
 * to the adapter.
 */
package com.lanmetro.base.ui.widget.treeview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class QBU_TreeView {
    private RecyclerView recyclerView;
    private QBU_TreeViewAdapter adapter;
    private QBU_TreeViewInterface treeViewInterface;
    /**
     * The adapter constructor gets this same list instance, and notifyData and removeAllTreeNode
     * act on it as well.
     */
    private List<QBU_TreeNode> list = new ArrayList<>();
    /**
     * -1 means no id has been read from a binder yet; while a field holds -1, the matching create
     * method keeps the node's own layout id.
     */
    private int rootNodeLayoutId = -1;
    private int branchNodeLayoutId = -1;
    private int leafNodeLayoutId = -1;

    public QBU_TreeView(RecyclerView recyclerView, Context context, QBU_TreeViewInterface treeViewInterface) {
        this.recyclerView = recyclerView;
        this.treeViewInterface = treeViewInterface;
        // Passing nulls makes initAdapter use the default binder for each of the three node kinds.
        initAdapter(context, null, null, null);
    }

    public QBU_TreeView(RecyclerView recyclerView,
                              Context context,
                              QBU_TreeViewInterface treeViewInterface,
                              QBU_TreeViewBinder<QBU_RootViewBinder.ViewHolder> rootViewBinder,
                              QBU_TreeViewBinder<QBU_BranchViewBinder.ViewHolder> branchViewBinder,
                              QBU_TreeViewBinder<QBU_LeafViewBinder.ViewHolder> leafViewBinder
    ) {
        this.recyclerView = recyclerView;
        this.treeViewInterface = treeViewInterface;
        initAdapter(context, rootViewBinder, branchViewBinder, leafViewBinder);
    }

    private void initAdapter(Context context,
                             QBU_TreeViewBinder<QBU_RootViewBinder.ViewHolder> rootViewBinder,
                             QBU_TreeViewBinder<QBU_BranchViewBinder.ViewHolder> branchViewBinder,
                             QBU_TreeViewBinder<QBU_LeafViewBinder.ViewHolder> leafViewBinder
    ) {
        if (rootViewBinder == null) rootViewBinder = new QBU_RootViewBinder();
        if (branchViewBinder == null) branchViewBinder = new QBU_BranchViewBinder();
        if (leafViewBinder == null) leafViewBinder = new QBU_LeafViewBinder();
        rootNodeLayoutId = rootViewBinder.getLayoutId();
        branchNodeLayoutId = branchViewBinder.getLayoutId();
        leafNodeLayoutId = leafViewBinder.getLayoutId();
        // The binders are passed in root, branch, leaf order, matching the three layout ids read
        // just above.
        adapter = new QBU_TreeViewAdapter(list, Arrays.asList(rootViewBinder, branchViewBinder, leafViewBinder)) {
            @Override
            public void toggleClick(QBU_TreeViewBinder.ViewHolder holder, View view, boolean toggle, QBU_TreeNode treeNode) {
                // The interface hears only about opening (toggle true).
                if (toggle && treeViewInterface != null) {
                    treeViewInterface.toggleClickOpen(holder, view, treeNode);
                }
                // lastToggleClickToggle runs on every toggle click, even when there is no
                // interface or the node is closing.
                adapter.lastToggleClickToggle();
            }

            @Override
            public void toggled(QBU_TreeViewBinder.ViewHolder holder, View view, boolean toggle, QBU_TreeNode treeNode) {
                // The ivNode view turns 90 degrees when the node is open and goes back to 0 when
                // it closes.
                holder.findViewById(R.id.ivNode).setRotation(toggle ? 90 : 0);
                if (treeViewInterface != null) treeViewInterface.toggled(holder, view, toggle, treeNode);
            }

            @Override
            public void checked(QBU_TreeViewBinder.ViewHolder holder, View view, boolean checked, QBU_TreeNode treeNode) {
                if (treeViewInterface != null) treeViewInterface.checked(holder, view, checked, treeNode);
            }

            @Override
            public void itemClick(QBU_TreeViewBinder.ViewHolder holder, View view, QBU_TreeNode treeNode) {
                if (treeViewInterface != null) treeViewInterface.itemClick(holder, view, treeNode);
            }
        };

        // With a null RecyclerView the adapter is still built, so later calls on it do not fail,
        // but nothing is shown and the parent-check flags are not set here.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            setChangeParentCheck(true);
            setChangeParentCheckWhenChecked(true);
        }
    }

    public void setChangeParentCheck(boolean isChanging) {
        if (adapter != null) adapter.setChangeParentCheck(isChanging);
    }

    public void setChangeParentCheckWhenChecked(boolean isChanging) {
        if (adapter != null) adapter.setChangeParentCheckWhenChecked(isChanging);
    }

    /**
     * Touches neither the adapter nor the list; only onRefresh is called, and nothing happens when
     * no interface was given.
     */
    public void notifyDataSetChangedAtThread() {
        if (treeViewInterface != null) treeViewInterface.onRefresh();
    }

    public void notifyDataSetChanged() {
        // Hands the shared list to the adapter, which is how nodes added through addTreeNode reach
        // it.
        if (adapter != null) adapter.notifyData(list);
    }

    public QBU_TreeNode<QBU_RootNode> createRootNode(String value, Object extra) {
        QBU_RootNode rootNode = new QBU_RootNode(value, extra);
        // For example, if the root binder reports a layout id other than -1, the new root node
        // takes that id and its own is replaced.
        if (rootNodeLayoutId != -1) rootNode.setLayoutId(rootNodeLayoutId);
        return new QBU_TreeNode<>(rootNode);
    }

    public QBU_TreeNode<QBU_BranchNode> createBranchNode(String value, Object extra) {
        QBU_BranchNode branchNode = new QBU_BranchNode(value, extra);
        if (branchNodeLayoutId != -1) branchNode.setLayoutId(branchNodeLayoutId);
        return new QBU_TreeNode<>(branchNode);
    }

    public QBU_TreeNode<QBU_LeafNode> createLeafNode(String value) {
        QBU_LeafNode leafNode = new QBU_LeafNode(value);
        if (leafNodeLayoutId != -1) leafNode.setLayoutId(leafNodeLayoutId);
        return new QBU_TreeNode<>(leafNode);
    }

    public void addTreeNode(QBU_TreeNode treeNode) {
        if (list != null) list.add(treeNode);
    }

    public void removeAllTreeNode() {
        // initAdapter always assigns the adapter, so it is not null here; the adapter is cleared
        // first, then the shared list.
        adapter.removeAllNodes();
        if (list != null) list.clear();
    }

    /**
     * expandChecked is passed to the adapter as it is; the adapter decides what it changes in the
     * result.
     */
    public ArrayList<String> getItemPath(boolean expandChecked) {
        return adapter.getItemPath(expandChecked);
    }

    public ArrayList<QBU_TreeNode> getItemList(boolean expandChecked) {
        return adapter.getItemList(expandChecked);
    }

    public ArrayList<Object> getItemDataList(boolean expandChecked) {
        return adapter.getItemDataList(expandChecked);
    }

}
