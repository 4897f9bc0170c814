package app.banner

/**
 * 배너 종류 (저장된 type 문자열과 같은 이름): 링크로 이동하는 배너, 이벤트 배너
 */
enum class BannerType {LINK, EVENT}
