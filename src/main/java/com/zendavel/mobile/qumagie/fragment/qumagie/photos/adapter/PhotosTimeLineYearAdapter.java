/*
 * Groups an ordered map of date keys to media entries into year sections for a RecyclerView, with
 * one item per key under each year header. setAllPhotos hands the map to the GetPhotoSize
 * background task. That task builds the year, key and entry lookups, and it asks FlexGrid to split
 * each key's entries into rows of scaled thumbnail sizes. onPostExecute swaps the new structures
 * into the adapter on the main thread and refreshes it. Binding then reads the year by section,
 * the key by position within the section, and the sizes by key. Listeners must be set before view
 * holders are created, because each holder copies them once.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.Format;
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.QuMagiePhotoContract;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnGridViewClickListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnGridViewTouchListener;
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.YearViewItemHolder;
import com.zendavel.qts5.FlexGrid;
import com.zendavel.qts5.FlexGridModel;
import com.zendavel.qts5.FlexGridResultModel;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhotosTimeLineYearAdapter extends SimpleSectionedAdapter<YearViewItemHolder> {

    private Context mContext;

    /**
     * Year key to an ordered map of that year's date keys and their entries;
     * getItemCountForSection counts the inner keys.
     */
    private LinkedHashMap<String, LinkedHashMap<String, List<QCL_MediaEntry>>> mYearPhotos;
    /**
     * Date key to FlexGrid rows. Each row is a list of {height, width} pixel pairs, in the same
     * order as that key's entries.
     */
    private LinkedHashMap<String, ArrayList<ArrayList<Integer[]>>> mYearMonthPhotoSize;
    /**
     * Year key to its date keys in insertion order; onBindItemViewHolder uses the position within
     * the section as an index into this list.
     */
    private LinkedHashMap<String, List<String>> mMonthsOfYear;

    /**
     * Year keys in first-seen order; a section index is an index into this list, and
     * getSectionCount is its size.
     */
    private List<String> mYears;
    /**
     * Parallel to mYears: at each index it holds every entry of that year, concatenated, and is
     * used only to count photos and videos for the header.
     */
    private List<List<QCL_MediaEntry>> mYearsFile;
    private QuMagiePhotoContract.Presenter mPresenter;

    protected OnGridViewClickListener clickListener;
    protected OnGridViewTouchListener touchListener;

    public PhotosTimeLineYearAdapter(Context context) {
        mContext = context;
    }

    public void setClickListener(OnGridViewClickListener listener) {
        clickListener = listener;
    }
    public void setTouchListener(OnGridViewTouchListener listener) {
        touchListener = listener;
    }

    public void setPresenter(QuMagiePhotoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Returns at once. The adapter keeps its previous data until the task's onPostExecute replaces
     * all five structures and calls notifyDataSetChanged.
     */
    public void setAllPhotos(LinkedHashMap<String, List<QCL_MediaEntry>> mapPhotos) {
        new GetPhotoSize().execute(mapPhotos);
    }

    public void clearPhotos() {
        // Clears three of the structures in place. mYearsFile and mYearMonthPhotoSize keep their
        // contents, but with mYears empty getSectionCount reports zero. The null checks cover a
        // call made before any task has finished.
        if (mYears != null && mYears.size() > 0)
            mYears.clear();

        if (mMonthsOfYear != null && mMonthsOfYear.size() > 0)
            mMonthsOfYear.clear();

        if (mYearPhotos != null && mYearPhotos.size() > 0)
            mYearPhotos.clear();

        notifyDataSetChanged();
    }

    // Maps an adapter position (year headers plus months) to a month index without headers.
    public int getMonthPosition(int position) {
        // Example with two years holding 2 and 3 keys, so adapter positions are 0 header, 1-2, 3
        // header, 4-6. For position 5, the first pass gives itemCount 3, which 5 is not below, so
        // yearCount becomes 1. The second pass gives 7 and breaks. The result is 5 - 1 - 1 = 3,
        // the fourth key overall and the second of the second year. Position 0 gives -1, which is
        // clamped to 0.
        int itemCount = 0;
        int yearCount = 0;
        for (Map.Entry<String, List<String>> entry : mMonthsOfYear.entrySet()) {
            itemCount += entry.getValue().size() + 1;
            if (position < itemCount)
                break;
            yearCount++;
        }
        int monthPosition = position - yearCount - 1;
        return monthPosition < 0 ? 0 : monthPosition;
    }

    @Override
    protected String getSectionHeaderTitle(int section) {
        return mYears.get(section);
    }

    @Override
    protected String getSectionHeaderDetail(int section) {
        // Depends on mYearsFile being parallel to mYears, so the same section index picks the same
        // year.
        return getPhotoDetail(mYearsFile.get(section));
    }

    @Override
    protected int getSectionCount() {
        return Format.isEmpty(mYears) ? 0 : mYears.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        String year = mYears.get(section);
        // One item per date key in the year, not one per entry.
        return Format.isEmpty(mYearPhotos) ? 0 : mYearPhotos.get(year).size();
    }

    @Override
    protected YearViewItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qumagie_holder_year_item, parent, false);
        YearViewItemHolder itemHolder = new YearViewItemHolder(mContext, itemView);
        // Listeners are copied into each holder at creation, so listeners set later reach only
        // holders created afterwards.
        itemHolder.setClickListener(clickListener);
        itemHolder.setTouchListener(touchListener);
        return itemHolder;
    }

    @Override
    protected void onBindItemViewHolder(YearViewItemHolder holder, int section, int position) {
        String year = mYears.get(section);
        String month = mMonthsOfYear.get(year).get(position);
        // Sizes are looked up by the date key alone; this works because each key's first four
        // characters put it in exactly one year.
        holder.setData(month, mYearPhotos.get(year).get(month),mYearMonthPhotoSize.get(month));
    }

    private String getPhotoDetail(List<QCL_MediaEntry> list) {
        int photoCount = 0, videoCount = 0;
        for (QCL_MediaEntry file : list) {
            // Any media type other than exactly "photo" is counted as a video. Example: types
            // photo, photo, video pass the strings "2" and "1" to the format.
            if (file.getMediaType().equals("photo")) {
                photoCount++;
            } else {
                videoCount++;
            }
        }
        return String.format(Locale.US, mContext.getString(R.string.str_photo_video_count), Integer.toString(photoCount), Integer.toString(videoCount));
    }

    /**
     * Runs the grouping and FlexGrid sizing off the main thread; only the first map argument is
     * read.
     */
    class GetPhotoSize extends AsyncTask<LinkedHashMap<String, List<QCL_MediaEntry>>, Void, Boolean> {
        // Built here in the background and handed to the adapter only in onPostExecute.
        private LinkedHashMap<String, LinkedHashMap<String, List<QCL_MediaEntry>>> mYearPhotos;
        private LinkedHashMap<String, ArrayList<ArrayList<Integer[]>>> mYearMonthPhotoSize;
        private LinkedHashMap<String, List<String>> mMonthsOfYear;
        private List<String> mYears;
        private List<List<QCL_MediaEntry>> mYearsFile;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(LinkedHashMap<String, List<QCL_MediaEntry>>... linkedHashMaps) {
            // Copies the caller's map so later changes to it do not alter this iteration; the
            // entry lists inside are copied again below.
            LinkedHashMap<String, List<QCL_MediaEntry>> mapPhotos = new LinkedHashMap<>(linkedHashMaps[0]);
            mYears = new ArrayList<>();
            mYearsFile = new ArrayList<>();
            mMonthsOfYear = new LinkedHashMap<>();
            mYearPhotos = new LinkedHashMap<>();
            mYearMonthPhotoSize = new LinkedHashMap<>();

            for (Map.Entry<String, List<QCL_MediaEntry>> entry : mapPhotos.entrySet()) {
                String tmpKeyDate = entry.getKey();
                List<QCL_MediaEntry> Res = new ArrayList<>(entry.getValue());
                // The first four characters of each key form its year group. Keys are grouped in
                // the order the input map yields them, so years and their keys keep that order.
                String tmpKeyYear = tmpKeyDate.substring(0, 4);
                boolean M_boolean = mYearPhotos.containsKey(tmpKeyYear);
                // The first key of a new year creates its key list and inner map, and it appends
                // the year to mYears and mYearsFile at the same index.
                if (!M_boolean) {
                    List<String> randomMOY = new ArrayList<>();
                    randomMOY.add(tmpKeyDate);
                    mMonthsOfYear.put(tmpKeyYear, randomMOY);
                    LinkedHashMap<String, List<QCL_MediaEntry>> linkedHashMap_Date = new LinkedHashMap<>();
                    linkedHashMap_Date.put(tmpKeyDate, new ArrayList<>(Res));
                    mYears.add(tmpKeyYear);
                    mYearsFile.add(new ArrayList<>(entry.getValue()));
                    mYearPhotos.put(tmpKeyYear, linkedHashMap_Date);
                } else {
                    mMonthsOfYear.get(tmpKeyYear).add(tmpKeyDate);
                    // mYearsFile is indexed by the year's position in mYears, which keeps the two
                    // lists parallel.
                    mYearsFile.get(mYears.indexOf(tmpKeyYear)).addAll(new ArrayList<>(entry.getValue()));
                    mYearPhotos.get(tmpKeyYear).put(tmpKeyDate, new ArrayList<>(Res));
                }
            }


            FlexGrid flexgrid = new FlexGrid();
            // The layout width is the screen width less 66dp. This value and the other dp values
            // are converted to pixels for the JSON config that FlexGrid receives.
            int containerWidth = PhotoUtil.getScreenWidth() - Utils.convertDpToPixels(mContext,66);
            int range = Utils.convertDpToPixels(mContext,22);
            String jsonConfig = "{\"container_width\":" + containerWidth + ",\"ideal_row_height\":" + Utils.convertDpToPixels(mContext,44) + ",\"range\":" + range + ",\"gap\":" + Utils.convertDpToPixels(mContext,2) +"}";
            // Accumulates entries from every key of every year. photoCount indexes into it and is
            // never reset, so it must advance exactly once per entry, in the same order the
            // entries are added.
            ArrayList<QCL_MediaEntry> flexResourcePhotos = new ArrayList<>();
            int photoCount = 0;
            for (Iterator<Map.Entry<String, List<String>>> it = mMonthsOfYear.entrySet().iterator(); it.hasNext(); ) {

                Map.Entry<String, List<String>> pair = it.next();

                // Years are walked in mMonthsOfYear order and keys in each year's inner map, the
                // same order in which both were filled.
                LinkedHashMap<String, List<QCL_MediaEntry>> entrys = mYearPhotos.get(pair.getKey());
                for (Iterator<Map.Entry<String, List<QCL_MediaEntry>>> iterator = entrys.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, List<QCL_MediaEntry>> entry = iterator.next();
                    ArrayList<FlexGridResultModel> resultFlexGrid = new ArrayList<>();
                    ArrayList<FlexGridModel> list = new ArrayList<>();
                    for (QCL_MediaEntry qclMediaEntry : entry.getValue()) {
                        // FlexGridModel takes the height first, then the width.
                        FlexGridModel model = new FlexGridModel(Float.valueOf(qclMediaEntry.getHeight()), Float.valueOf(qclMediaEntry.getWidth()));
                        list.add(model);
                        flexResourcePhotos.add(qclMediaEntry);
                    }

                    // FlexGrid receives the key's models as JSON and returns JSON rows; each
                    // FlexGridResultModel gives a from-to range and a row height.
                    String resultFlexGridRequestParameters = flexgrid.parseString(new Gson().toJson(list), jsonConfig);
                    Type listType = new TypeToken<ArrayList<FlexGridResultModel>>() {
                    }.getType();
                    resultFlexGrid = new Gson().fromJson(resultFlexGridRequestParameters, listType);
                    ArrayList<ArrayList<Integer[]>> tmpList = new ArrayList<>();
                    for (FlexGridResultModel resultModel : resultFlexGrid) {
                        ArrayList<Integer[]> ay = new ArrayList<>();
                        // j only bounds the loop, while the entry is taken through photoCount;
                        // from is inclusive and to is exclusive.
                        for (int j = resultModel.getFrom(); j < resultModel.getTo(); j++) {
                            // Keeps the entry's aspect ratio at the row height. Example: 4000 wide
                            // and 3000 high with a row height of 100 gives 133.3, which is rounded
                            // up to 134, so the pair is {100, 134}.
                            double Width = Double.valueOf(flexResourcePhotos.get(photoCount).getWidth()) / Double.valueOf(flexResourcePhotos.get(photoCount).getHeight()) * resultModel.getHeight();
                            // Index 0 is the height and index 1 is the width, both rounded up.
                            Integer[] wh = new Integer[]{Integer.valueOf((int) Math.ceil(resultModel.getHeight())), Integer.valueOf((int) Math.ceil(Width))};
                            ay.add(wh);
                            photoCount++;
                        }
                        ArrayList<Integer[]> tmpAny = new ArrayList<>(ay);
                        tmpList.add(tmpAny);
                    }
                    // Stored under the date key, which onBindItemViewHolder uses for the lookup.
                    mYearMonthPhotoSize.put(entry.getKey(), tmpList);
                }
            }
            // Always true; onPostExecute does not inspect it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs on the main thread. All five fields are swapped before notifyDataSetChanged, so
            // binding never mixes structures from two different loads.
            PhotosTimeLineYearAdapter.this.mYears = mYears;
            PhotosTimeLineYearAdapter.this.mYearsFile = mYearsFile;
            PhotosTimeLineYearAdapter.this.mMonthsOfYear = mMonthsOfYear;
            PhotosTimeLineYearAdapter.this.mYearPhotos = mYearPhotos;
            PhotosTimeLineYearAdapter.this.mYearMonthPhotoSize = mYearMonthPhotoSize;
            notifyDataSetChanged();
        }
    }
}
