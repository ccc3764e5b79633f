/*
 * Holds one page of a similar-photos response and turns it into the flat list a grid shows, with a
 * header ahead of each set's items. dataList and totalSetCount come from the DataList and Total
 * keys. The merge methods walk dataList in order and cut a flat item list into consecutive runs,
 * one per set, sized by that set's count. The flat list must therefore hold every set's items back
 * to back in dataList order. getSimilarMergeDataV2 caches its result, and getSimilarMergeDataList
 * returns that cache.
 */
package com.zendavel.mobile.qumagie.network.model.photos.gridview;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.SerializedName;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel;
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData;
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData;
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData;
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class SimilarPhotoList
{
    @SerializedName("DataList")
    ArrayList<SimilarDataList> dataList = new ArrayList<>();

    @SerializedName("Total")
    int totalSetCount;

    /**
     * Copies only the photo and video counts from the other list; entries, total, status and page
     * stay as they are.
     */
    public void updatePhotoList(SimilarPhotoList photoList){
        this.photoCount = photoList.getPhotoCount();
        this.videoCount = photoList.getVideoCount();
    }


    String status;

    String photoCount = "0";

    String videoCount = "0";

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getPhotoCount()
    {
        return photoCount;
    }

    public void setPhotoCount(String photoCount)
    {
        this.photoCount = photoCount;
    }

    public String getVideoCount()
    {
        return videoCount;
    }

    public void setVideoCount(String videoCount)
    {
        this.videoCount = videoCount;
    }

    /**
     * Replaces a null list, such as one left by setDataList(null), with an empty one so callers
     * can iterate without a null check.
     */
    public ArrayList<SimilarDataList> getDataList()
    {
        if(dataList ==null){
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(ArrayList<SimilarDataList> dataList)
    {
        this.dataList = dataList;
    }

    public int getTotalSetCount()
    {
        return totalSetCount;
    }

    public void setTotalSetCount(int totalSetCount)
    {
        this.totalSetCount = totalSetCount;
    }

    String page;

    public String getPage()
    {
        return page;
    }

    public void setPage(String page)
    {
        this.page = page;
    }

    @JsonIgnore
    @Deprecated
    public ArrayList<SimpleData> simpleDataList;

    @JsonIgnore
    @Deprecated
    ArrayList<SimpleData> tempSimpleDataList;

    @JsonIgnore
    ArrayList<SimpleData> simplePhotoCountList;

    public ArrayList<SimpleData> getSimplePhotoCountList()
    {
        if (simplePhotoCountList == null)
        {
            simplePhotoCountList = new ArrayList<>();
        }
        return simplePhotoCountList;
    }

    @Deprecated
    public ArrayList<SimpleData> getSimpledataList()
    {
        if (simpleDataList == null)
        {
            simpleDataList = new ArrayList<>();
        }
        return simpleDataList;
    }

    @Deprecated
    public ArrayList<SimpleData> getTempSimpledataList()
    {
        if (tempSimpleDataList == null)
        {
            tempSimpleDataList = new ArrayList<>();
        }
        return tempSimpleDataList;
    }

    /**
     * Older merge that takes each set's size from the view model's map, keyed by the set's album
     * id and parsed from a string. It returns an empty list unless simpleDataList and
     * simplePhotoCountList both have entries. For each set with a nonzero size it copies the
     * simplePhotoCountList entry at the set's index as a header, then copies that many items from
     * simpleDataList starting at a running offset. With sizes 3 and 2 the result is header 0,
     * items 0 to 2, header 1, items 3 and 4, which is seven entries.
     */
    @Deprecated
    public ArrayList<SimpleData> getDuplicateMergeDataList(QuMagiePhotoViewModel fragmentViewModel)
    {
        ArrayList<SimpleData> mergeList = new ArrayList<>();
        if (getSimpledataList().size() == 0){
            return mergeList;
        }
        if (getSimplePhotoCountList().size() == 0){
            return mergeList;
        }
        int dataCount = 0;
        for (int setIndex = 0; setIndex < totalSetCount; setIndex++)
        {
            int mergeSizeBefore = mergeList.size();
            try
            {
                String albumID = dataList.get(setIndex).getFileItem().getId();
                int singleSetPhotoCount = Integer.parseInt(fragmentViewModel.getMSimilarGroupIDCountHashMap().get(albumID));
                if (singleSetPhotoCount != 0)
                {
                    mergeList.add(new SimpleData(simplePhotoCountList.get(setIndex)));
                    for (int array_in = dataCount; array_in < dataCount + singleSetPhotoCount; array_in++)
                    {
                        mergeList.add(new SimpleData(simpleDataList.get(array_in)));
                    }
                    dataCount += singleSetPhotoCount;
                }
            }
            catch (IndexOutOfBoundsException e)
            {
                // Drops whatever this set had already added. dataCount has not yet advanced, so
                // the next set starts at the same offset.
                mergeList.subList(mergeSizeBefore, mergeList.size()).clear();
                DebugLog.log(e.toString());
            }

        }
        return mergeList;
    }

    /**
     * Last result built by getSimilarMergeDataV2.
     */
    ArrayList<GridViewData> similarMergeDataList;

    // Builds one header per similar set followed by that set's media items.
    public ArrayList<GridViewData> getSimilarMergeDataV2() {
        ArrayList<GridViewData> mergeList = new ArrayList<>();
        // Both flat lists must be non-empty, even though this method never reads
        // simplePhotoCountList's entries. Otherwise the cache is reset to an empty list.
        if (getSimpleMediaDataList().size() == 0){
            similarMergeDataList = new ArrayList<>();
            return similarMergeDataList;
        }
        if (getSimplePhotoCountList().size() == 0){
            similarMergeDataList = new ArrayList<>();
            return similarMergeDataList;
        }
        int dataCount = 0;
        // Bounded by the reported total and by the entries actually present, so a total larger
        // than dataList ends the loop early.
        for (int setIndex = 0; setIndex < totalSetCount && setIndex < getDataList().size(); setIndex++){
            int singleSetPhotoCount = dataList.get(setIndex).getFileItem().getDuplicateCount();
            if (singleSetPhotoCount != 0)
            {
                // Stops at the first set whose run would pass the end of the flat list and keeps
                // the sets already built. With 5 media items and sizes 3 then 3, the second set
                // would need items 3 to 5, so the result is one header and three items.
                if(dataCount+singleSetPhotoCount > simpleMediaDataList.size()){
                    DebugLog.log("getSimilarMergeDataV2: dataCount " + dataCount  + " + singleSetPhotoCount " + singleSetPhotoCount + " > simpleMediaDataList.size " + simpleMediaDataList.size());
                    break;
                }
                mergeList.add(new InfoHeaderData(dataList.get(setIndex).getFileItem().getDuplicateList(), singleSetPhotoCount, 0,true,2));
                // addAll copies the references in this view into mergeList, so later size changes
                // to the flat list do not alter the result.
                List<BaseMediaData> tempList = simpleMediaDataList.subList(dataCount, dataCount + singleSetPhotoCount);
                mergeList.addAll(tempList);
                dataCount += singleSetPhotoCount;
            }
        }
        similarMergeDataList = new ArrayList<>();
        similarMergeDataList.addAll(mergeList);
        return similarMergeDataList;
    }

    public ArrayList<GridViewData> getSimilarMergeDataList(){
        if(similarMergeDataList ==null){
            similarMergeDataList = new ArrayList<>();
        }
        return similarMergeDataList;
    }

    /**
     * Same walk as getSimilarMergeDataV2 over the older SimpleData lists, with sizes taken from
     * each set's duplicate count and each header and item added as a copy.
     */
    @Deprecated
    public ArrayList<SimpleData> getMergeDataList()
    {
        ArrayList<SimpleData> mergeList = new ArrayList<>();
        if (getSimpledataList().size() == 0){
            return mergeList;
        }
        if (getSimplePhotoCountList().size() == 0){
            return mergeList;
        }
        int dataCount = 0;
        for (int setIndex = 0; setIndex < totalSetCount && setIndex < getDataList().size(); setIndex++)
        {
            int singleSetPhotoCount = dataList.get(setIndex).getFileItem().getDuplicateCount();
            if (singleSetPhotoCount != 0)
            {
                mergeList.add(new SimpleData(simplePhotoCountList.get(setIndex)));
                for (int array_in = dataCount; array_in < dataCount + singleSetPhotoCount; array_in++)
                {
                    mergeList.add(new SimpleData(simpleDataList.get(array_in)));
                }
                dataCount += singleSetPhotoCount;
            }
        }
        return mergeList;
    }

    /**
     * Flat items of every set back to back, in dataList order, consumed by getSimilarMergeDataV2.
     */
    private ArrayList<BaseMediaData> simpleMediaDataList;

    public ArrayList<BaseMediaData> getSimpleMediaDataList(){
        if(simpleMediaDataList ==null){
            simpleMediaDataList = new ArrayList<>();
        }
        return simpleMediaDataList;
    }

    private ArrayList<SimpleMediaData> tempSimpleMediaDataList;

    /**
     * Created on first access; no other method in this class reads it.
     */
    public ArrayList<SimpleMediaData> getTempSimpleMediaDataList(){
        if(tempSimpleMediaDataList==null){
            tempSimpleMediaDataList = new ArrayList<>();
        }
        return tempSimpleMediaDataList;
    }
}
