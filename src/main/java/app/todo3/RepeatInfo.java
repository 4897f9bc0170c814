package app.todo3;

/**
 * 할 일의 반복 정보: 주기(repeatType), 간격(repeatDuration), 요일/날짜 값(repeatValue).
 * 호출하는 쪽이 속성 형태와 get/set 형태를 모두 쓰므로 Java 빈으로 둔다.
 */
public class RepeatInfo {
    private RepeatType repeatType;
    private int repeatDuration;
    private String repeatValue;

    public RepeatInfo(RepeatType repeatType, int repeatDuration, String repeatValue) {
        this.repeatType = repeatType;
        this.repeatDuration = repeatDuration;
        this.repeatValue = repeatValue;
    }

    public RepeatType getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(RepeatType repeatType) {
        this.repeatType = repeatType;
    }

    public int getRepeatDuration() {
        return repeatDuration;
    }

    public void setRepeatDuration(int repeatDuration) {
        this.repeatDuration = repeatDuration;
    }

    public String getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(String repeatValue) {
        this.repeatValue = repeatValue;
    }
}
