package app.todo3

/**
 * 관리자 팁: 스토리지의 share/tips/<image>_<n>.jpg 이미지들(0..pageCnt)과 연결된 블로그 주소
 */
class TipData {
    var image: String = ""
    var pageCnt: Int = 0
    var blogUrl: String? = null
}
