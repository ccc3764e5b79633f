package com.lanmetro.base.wrapper2.labs

/**
 * Labs 功能組件持有者，以 double-checked locking 延遲建立單例。
 *
 * @param C  上下文型別
 * @param T  元件型別
 * @param appContextOf 從 C 取出 application context 的轉換函式
 * @param factory 建構 T 的工廠函式，第二個參數為可選的測試覆蓋
 */
class QBW_LabsComponentHolder<C : Any, T : Any>(
  private val appContextOf: (C) -> C,
  private val factory: (C, QBW_LabsTestOverrides?) -> T
) {
  @Volatile private var instance: T? = null
  private var overrides: QBW_LabsTestOverrides? = null

  /** 取得（或延遲建立）T 的單例。 */
  fun get(context: C): T {
    // Lock-free fast path; @Volatile ensures a published instance is seen fully built.
    instance?.let { return it }
    synchronized(this) {
      // Checked again under the lock so two racing callers never both run the factory.
      instance?.let { return it }
      val created = factory(appContextOf(context), overrides)
      instance = created
      return created
    }
  }

  /**
   * 設定測試覆蓋，僅供 instrumented test 或 debug 環境使用。
   *
   * 呼叫此方法後，下次 [get] 時會以測試覆蓋建立新的 component（捨棄舊實例）。
   * 不呼叫時等同 overrides = null。
   */
  fun install(overrides: QBW_LabsTestOverrides) {
    // Overrides and the cleared instance change together under the lock, so get never builds with
    // stale overrides.
    synchronized(this) {
      this.overrides = overrides
      // 捨棄舊實例，下次 get() 重建
      instance = null
    }
  }

  /** 重置測試覆蓋與 component 單例。 */
  fun reset() {
    synchronized(this) {
      overrides = null
      instance = null
    }
  }
}
