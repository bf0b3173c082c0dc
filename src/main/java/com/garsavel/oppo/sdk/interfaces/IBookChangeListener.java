package com.garsavel.oppo.sdk.interfaces;

import com.garsavel.oppo.sdk.data.db.table.BookInfoBean;
import com.garsavel.oppo.sdk.data.db.table.CatalogTreeBean;

/** The chosen book with its chapter and section (each null when none is chosen). */
public interface IBookChangeListener {
    void onBookChange(BookInfoBean book, CatalogTreeBean catalog, CatalogTreeBean children);
}
