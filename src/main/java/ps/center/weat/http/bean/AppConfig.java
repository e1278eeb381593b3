/*
 * Groups app configuration into three nested holders: agreement page URLs, a dialog text, and
 * third-party SDK app identifiers; any field may be null, and there is no behaviour.
 */
package ps.center.weat.http.bean;

public class AppConfig {
    public AgreementNode agreementNode;
    public TextNode      textNode;
    public OtherSDKNode  otherSDKNode;

    public static class AgreementNode {
        public String userAgreementUrl;
        public String privacyAgreementUrl;
    }

    public static class TextNode {
        public String serviceDialogText;
    }

    public static class OtherSDKNode {
        public String umengAppId;
        public String weChatAppId;
    }
}
