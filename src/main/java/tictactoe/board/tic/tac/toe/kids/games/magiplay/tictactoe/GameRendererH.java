/*
 * Drives the whole game as the libGDX application listener. create builds the resources, saved
 * data, sound, an 800x480 camera and two fonts, then starts the logo scene. render draws the
 * background over the full window, then either restores resources after a resume or advances the
 * current scene and TimeGameH. pause and resume use the static flags in ManagerResourcesH. The
 * scene is told restoration is finished only once the restore callback has fired and a "true"
 * focus message has arrived, in whichever order they come. setScene disposes the old scene before
 * creating the new one.
 */
package tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import tictactoe.board.tic.tac.toe.kids.games.magiplay.tictactoe.scenesH.LogoSceneH;

public class GameRendererH implements ApplicationListener, IGlobalResolverH {

    public ActionResolverH actionResolverH;
    public AdsResolverH adsResolverH;

    protected SoundMasterH mSound; // manager of sound
    protected ResourcesH mResourcesH; // information about resources
    private final transient ManagerResourcesH mManagerResources;
    /**
     * Window size and scene viewport; resize sets the viewport to the whole window and render
     * applies both.
     */
    public static int WinW, WinH, svX, svY, svW, svH;
    /**
     * These two flags work as a pair: whichever event sets its flag second, restore end or focus
     * "true", calls restoreCompletedH and clears isRestoringFinished so it fires once.
     */
    private boolean isRestoringFinished = false;
    private boolean isWindowFocusChanged = false;
    private ManagerResourcesH.RestoringFinished pRestoringFinished;


    protected OrthographicCamera mCamera;
    private BitmapFont[] mFonts;
    private SceneH scene;
    private float DeltaTime;
    // fixed window size
    public static final int WIN_WIDTH_CONST = 800, WIN_HEIGHT_CONST = 480;

    protected DataH mData;

    private SpriteBatch batch;

    GameRendererH(ActionResolverH actionResolverH, AdsResolverH adsResolverH) {

        this.actionResolverH = actionResolverH;
        this.adsResolverH = adsResolverH;
        // Built here with this renderer; createManager gives it the resources later, in create.
        mManagerResources = new ManagerResourcesH(this);
    }

    @Override
    public void adsMessageH(int id, String message) {

        // 100 turns on house ads for the package in message; 101 flags a bad ad image.
        switch (id) {
            case AdsDataH.HOUSE_ADS_OK:

                AdsDataH.IS_HOUSE_ADS = true;

                AdsDataH.ADS_APP_PACKAGE = message;
                break;
            case AdsDataH.HOUSE_ADS_BAD_IMAGE:
                AdsDataH.IS_BAD_IMAGE = true;
                break;
        }
    }

    @Override
    public void onDestroyH() {

    }

    @Override
    public void create() {
        // Must come first, because createManager at the end of create receives this object.
        mResourcesH = new ResourcesH(); // load all resources
        mData = new DataH();  // load data

        mSound = new SoundMasterH(this);

        mCamera = new OrthographicCamera(WIN_WIDTH_CONST, WIN_HEIGHT_CONST);
        // Centering at (400, 240) makes world coordinates 0..800 by 0..480 fill the view.
        mCamera.position.set(WIN_WIDTH_CONST / 2, WIN_HEIGHT_CONST / 2, 0);
        mCamera.update();

        mFonts = new BitmapFont[2];

        // The generator is needed only while the fonts are built, so it is disposed once both
        // exist. Glyphs are generated only for the listed Cyrillic and Latin letters, digits and
        // symbols.
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/ds.ttf"));
        for (int i = 0; i < 2; i++) {
            FreeTypeFontGenerator.FreeTypeBitmapFontData data = fontGenerator.generateData(DataH.FONT_SIZE[i], "АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯабвгдежзийклмнопрстуфхцчшщъыьэюяABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*", false);

            mFonts[i] = new BitmapFont(data, data.getTextureRegion(), false);
        }
        fontGenerator.dispose();


        // Assigned directly because setScene would first dispose the current scene, which is still
        // null here.
        scene = new LogoSceneH(this);

        batch = new SpriteBatch();
        // The projection is set only once; the camera is not moved later, so the batch keeps
        // drawing in 800x480 units.
        batch.setProjectionMatrix(mCamera.combined);

        mManagerResources.createManager(mResourcesH);

        // Runs last, so the resolver receives a renderer whose fields are all built.
        actionResolverH.setGlobalH(this);

    }

    @Override
    public void dispose() {

        scene.disposeH();
        batch.dispose();
        // The fonts were built on given regions, so BitmapFont.dispose would leave their textures.
        for (int i = 0; i < 2; i++)
            mFonts[i].getRegion().getTexture().dispose();
        mManagerResources.dispose();
        mResourcesH.getManager().dispose();
        mResourcesH.texFonBack.dispose();
        mResourcesH.texLabelInvitation.dispose();

    }

    public OrthographicCamera getCamera() {
        return mCamera;
    }

    public DataH getData() {
        return mData;
    }

    public BitmapFont getFont(int position) {
        return mFonts[position];
    }

    public ResourcesH getResources() {
        return mResourcesH;
    }

    public SceneH getScene() {
        return scene;
    }

    public SoundMasterH getSoundMaster() {
        return mSound;
    }

    @Override
    public void globalMessageH(String message) {

        // Only "true" and "false" change state; they report whether the window has focus, and any
        // other text is ignored.
        if (message.equals("true")) {

            isWindowFocusChanged = true;

            // Restoration finished while the window was unfocused, so the delayed notice is sent
            // now.
            if (isRestoringFinished) {
                scene.restoreCompletedH();
                isRestoringFinished = false;
            }
        } else if (message.equals("false")) {
            isWindowFocusChanged = false;
        }
    }

    @Override
    public void googleMessageH(int id, String message) {

        // Id 1 records sign-in and id 7 stores the game variant. Every id is then passed to the
        // scene, which sees the updated static values.
        switch (id) {
            case 1:
                DataH.isSigned = true;
                break;
            case 7:
                // Throws NumberFormatException if message is not an integer.
                DataH.VARIANT = Integer.parseInt(message);
                break;
        }

        scene.googleMessageH(id, message);
    }

    @Override
    public void pause() {

        scene.pauseH();

        // Blocks until queued assets finish loading, so restoring after resume starts from a
        // manager with no pending loads.
        mResourcesH.getManager().finishLoading();
        ManagerResourcesH.pause = true;
    }

    @Override
    public void render() {

        final GLCommon gl = Gdx.gl;

        // Cleaning the screen
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        gl.glViewport(0, 0, WinW, WinH);
        batch.begin();
        batch.draw(mResourcesH.texFonBack, 0, 0);
        batch.end();

        // resize makes this viewport the same full window, so the scene and the background share
        // the same area.
        gl.glViewport(svX, svY, svW, svH);

        DeltaTime = Gdx.graphics.getDeltaTime();

        // A long frame, such as 0.5 s after a stall, counts as 0.017 s (about one 60 Hz frame), so
        // animations and timers do not jump.
        if (DeltaTime > 0.1f) {
            DeltaTime = .017f;
        }

        // While restoring, the scene is not drawn and TimeGameH does not advance; startRestoring
        // gets the callback that resume created.
        if (ManagerResourcesH.resume) {
            mManagerResources.startRestoring(DeltaTime, pRestoringFinished);
        } else {
            scene.presentH(DeltaTime);

            TimeGameH.update(DeltaTime);
        }

    }

    @Override
    public void resize(int width, int height) {

        final GLCommon gl = Gdx.gl;

        // Takes the size from Gdx.graphics instead of the parameters.
        WinW = Gdx.graphics.getWidth();
        WinH = Gdx.graphics.getHeight();
        svX = 0;
        svY = 0;
        svW = WinW;
        svH = WinH;

        gl.glViewport(svX, svY, svW, svH);
    }

    @Override
    public void resume() {
        scene.resumeH();

        // True only after pause has run. The callback clears both flags so render goes back to the
        // scene. It notifies the scene at once if focus has already returned, otherwise it waits
        // for globalMessageH.
        if (ManagerResourcesH.pause) {
            ManagerResourcesH.resume = true;
            mManagerResources.prepareRestore();
            pRestoringFinished = new ManagerResourcesH.RestoringFinished() {

                @Override
                public void restoreCompleted() {
                    ManagerResourcesH.resume = false;
                    ManagerResourcesH.pause = false;
                    isRestoringFinished = true;

                    if (isWindowFocusChanged) {
                        scene.restoreCompletedH();
                        isRestoringFinished = false;
                    }
                }
            };
        }

    }

    public void setScene(SceneH scene) {

        // The old scene is disposed first; the new one is then registered with the action resolver
        // and built by createH.
        this.scene.disposeH();
        this.scene = null;
        this.scene = scene;
        actionResolverH.setSceneH(scene);
        this.scene.createH();

    }

    @Override
    public void setWebImageH(Pixmap pixmap) {

        mResourcesH.houseAds = new Texture(pixmap);
        // Linear filtering smooths the ad image when it is scaled.
        mResourcesH.houseAds.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }
}
