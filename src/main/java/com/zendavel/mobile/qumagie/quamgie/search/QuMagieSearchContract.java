/*
 * Pairs presenter and view interfaces for the search screens: tags, things, people and camera
 * brands. Each presenter has a single fetch method, and its view receives the results, progress
 * resource and item picks.
 */
package com.zendavel.mobile.qumagie.quamgie.search;

import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople;
import com.zendavel.mobile.qumagie.quamgie.search.adapter.QuMagieSearchPeopleAdapter;

import java.util.ArrayList;

public interface QuMagieSearchContract {
    interface TagPresenter {
        void getTag();
    }

    interface TagView {
        void setProgress(int resource);

        void setTag(ArrayList<String> tag);

        void setMore(int number);

        void selectItem(String item);
    }


    interface ThingPresenter {
        void getThing();
    }

    interface ThingView {
        void setProgress(int resource);

        void setThing(ArrayList<String> thing);

        void setMore(int number);

        void selectItem(String item);
    }

    interface PeoploView {
        void getPeopleTagComplete();

        void setFace(ArrayList<SearchPeople.FileItem> fileItems);

        /**
         * QuMagieSearchPeopleAdapter passes itself here from a face's cancel button. It passes
         * itself to setSelectFace from its add and "+N" slots.
         */
        void deleteSelectFace(QuMagieSearchPeopleAdapter mAdapter, SearchPeople.FileItem fileItem);

        void setProgress(int resource);

        void setSelectFace(QuMagieSearchPeopleAdapter mAdapter);

    }

    interface PeoplePresenter {
        void getFace();

    }

    interface CameraPresenter {
        void getCameraBrand();
    }


    interface CameraView {
        void setCameraBrand(ArrayList<String> brand);
    }

}
