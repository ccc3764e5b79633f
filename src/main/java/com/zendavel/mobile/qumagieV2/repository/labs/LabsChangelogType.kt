package com.zendavel.mobile.qumagieV2.repository.labs

/** Graduated entries can navigate to their target; Retired entries are display only. */
enum class LabsChangelogType { GRADUATED, RETIRED }
